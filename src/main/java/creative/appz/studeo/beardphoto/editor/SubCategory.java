/*
 * Shows a grid of frame images for the category chosen in OnlineCategory and returns the picked
 * frame's directory and file name to the caller as an activity result. onCreate first fills
 * frameList with frames already saved under the app's files directory, then starts
 * Category_GetFrame. onFrameLoaded appends remote URLs for names not matched locally and attaches
 * the adapter. A tap goes to itemClickOnGrid, which either finishes at once for a stored frame or
 * runs DownloadCrownFrame, whose onDownloadCompleted finishes with the downloaded path; imagName
 * carries the tapped name between those two steps.
 */
package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Data;
import com.adapter.SubCategory_ImageAdapter;
import com.bitmapUtils.MyTextViewStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.crown.online.Category_GetFrame;
import creative.appz.crown.online.DownloadCrownFrame;
import creative.appz.crown.online.FrameDataLoaded;
import creative.appz.crown.online.FrameDownloadListener;
import creative.appz.crown.online.FrameModel;

import java.io.File;
import java.util.ArrayList;

public class SubCategory extends Activity implements FrameDataLoaded, FrameDownloadListener {
    ImageView btnBack;
    boolean dataon;
    TextView txt_edit_title;
    /**
     * Static, so it can be reached without a reference to this activity; onCreate makes it
     * visible.
     */
    public static ProgressBar progress;
    /**
     * Holds the category name; onFrameLoaded rewrites it in place with spaces encoded as %20.
     */
    public static String FolderName = "";

    MyTextViewStyle title;
    GridView pipgridview;

    /**
     * Local entries (IsAvailable true) come first, then remote URLs (false); grid positions index
     * straight into this list.
     */
    ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();
    /**
     * Passed to Category_GetFrame and never changed in this class, so it is always 0.
     */
    int pos = 0;
    SubCategory_ImageAdapter adapter;

    String[] magazineAssetData;
    String imagName;

    public SubCategory() {
    }

    public static SubCategory newInstance() {
        return new SubCategory();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sub_category);
        pipgridview = (GridView) findViewById(R.id.PipGrid);

        progress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        txt_edit_title = (TextView) findViewById(R.id.txt_edit_title);

        progress.setVisibility(View.VISIBLE);


        // Read from the static OnlineCategory.name, so that must be set before this activity
        // starts.
        FolderName = OnlineCategory.name;
        txt_edit_title.setText(FolderName);

        // frames already stored locally for this category
        File direct = new File(getFilesDir() + "/" + FolderName);
        // Creating the folder gives listFiles a directory to read; listFiles can still return
        // null, hence the check below.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        File[] dirFiles = direct.listFiles();
        if (dirFiles != null) {
            for (File framePath : dirFiles) {
                frameList.add(new FrameModel("file://" + framePath.getAbsolutePath() + "/" + framePath.getName(), true));
            }
        }

        // Gives Glide a larger memory budget for loading the grid thumbnails.
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
        // fetch the category's frame names; result arrives in onFrameLoaded
        new Category_GetFrame(this, pos, this).execute();

        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new BackButtonClickListener());
        ///ad
        loadBanner();

    }

    private void loadBanner() {
        AdView mAdView = new AdView(SubCategory.this);
        mAdView.setAdSize(AdSize.BANNER);
        // A non-empty remote config value wins; an empty one falls back to the unit id bundled as
        // a string resource.
        if (Data.remoteConfig.getString(Data.admob_banner).equals("")) {
            mAdView.setAdUnitId(getString(R.string.admob_banner));
        } else {
            mAdView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        FrameLayout adContainerView = findViewById(R.id.adView);
        adContainerView.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    /**
     * Rounds dp times screen density; for example 10 dp at density 2.75 gives 27.5, which
     * Math.round turns into 28.
     */
    public int dpToPx(int dp) {


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;

    }


    class BackButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            SubCategory.this.onBackPressed();
        }

    }


    /**
     * position must be a valid index into frameList, matching the order the adapter was built
     * from.
     */
    public void itemClickOnGrid(int position) {

        FrameModel frameModel = frameList.get(position);
        File imgFile = new File(frameModel.FramePath);

        if (frameModel.IsAvailable) {
            Intent mainIntent = new Intent(SubCategory.this, EditorActivity.class);
            imagName = imgFile.getName();
            mainIntent.putExtra("dirPath", imgFile.getParentFile().getAbsolutePath());
            mainIntent.putExtra("imagName", imagName);

            // The result is set before finish so the caller receives it; a loaded interstitial is
            // then shown and reloaded once closed.
            setResult(RESULT_OK, mainIntent);
            finish();
            if (DownloadClickIntAdLoader.isAdLoaded(this)){
                DownloadClickIntAdLoader.showAd(this, new DownloadClickIntAdLoader.adfinish() {
                    @Override
                    public void adfinished() {
                        DownloadClickIntAdLoader.loadAd(SubCategory.this);
                    }
                });
            }

        } else {

            // Kept in a field because onDownloadCompleted reads it after the asynchronous download
            // ends.
            imagName = imgFile.getName();
            // Downloads into the FolderName folder under imagName; on success onDownloadCompleted
            // returns the result.
            new DownloadCrownFrame(this, this, frameModel.FramePath, FolderName, imagName).execute();
        }

    }

    @Override
    public void onFrameLoaded(String[] frames) {

        // Recomputed per remote name: the inner loop sets it true and breaks on the first stored
        // match, false otherwise.
        Boolean isDownloaded = false;

        for (int i = 0; i < frames.length; i++) {

            for (FrameModel frameData : frameList) {

                File imgFile = new File(frameData.FramePath);

                // With the local path shape built in onCreate, a remote name "a" matches a stored
                // file a.png.
                if (imgFile.getParentFile().getName().equals(frames[i] + ".png")) {
                    isDownloaded = true;
                    break;
                } else {
                    isDownloaded = false;
                }
            }

            if (!isDownloaded) {
                // The encoding is written back into the static FolderName, which later download
                // calls also receive.
                FolderName = FolderName.replaceAll(" ", "%20");
                String Url = "http://www.frames-host.example/FlowerCrownSticker/" + FolderName + "/" + frames[i] + ".png";
                Log.d("name", frames[i]);
                // Flagged unavailable so that tapping it downloads instead of returning at once.
                frameList.add(new FrameModel(Url, false));
            }
        }

        // The adapter is only created here, so local frames appear once the remote names have
        // arrived.
        adapter = new SubCategory_ImageAdapter(this, this, frameList);
        pipgridview.setAdapter(adapter);
        adapter.notifyData(frameList);
    }

    @Override
    public void onDownloadStarted(String frameUrl) {
    }

    @Override
    public void onDownloadCompleted(String path) {


        Intent mainIntent = new Intent();
        // The path reported by the downloader becomes dirPath; imagName is the one stored when the
        // frame was tapped.
        mainIntent.putExtra("dirPath", path);
        mainIntent.putExtra("imagName", imagName);
        setResult(RESULT_OK, mainIntent);
        finish();

    }

    @Override
    public void onDownloadInterrupted() {
    }

    @Override
    public void isOnline(boolean dataOn) {
    }

    @Override
    public void isInternetNotAvailable() {
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; a loaded interstitial is then shown and
        // another is requested after it closes.
        super.onBackPressed();
        if (DownloadClickIntAdLoader.isAdLoaded(this)){
            DownloadClickIntAdLoader.showAd(this, new DownloadClickIntAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdLoader.loadAd(SubCategory.this);
                }
            });
        }
    }

}
