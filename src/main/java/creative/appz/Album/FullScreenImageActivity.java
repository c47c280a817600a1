/*
 * Shows the image paths in the shared static list Utilities.IMAGEALLARY as full-screen, swipeable
 * pages, opening at the page given by the "position" intent extra. Arrow buttons step one page at
 * a time and are hidden at either end. Swiping applies the same hiding rule. The delete, share and
 * set-as-wallpaper buttons all act on the path at the pager's current item, and the adapter is
 * given that same list object. Back, home and the system back key each show an interstitial
 * through DownloadClickIntAdLoader if one is loaded, and leave only after it finishes. Otherwise
 * they leave at once.
 */
package creative.appz.Album;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.studeo.beardphoto.editor.MainActivity;

import java.io.File;
import java.io.IOException;

public class FullScreenImageActivity extends AppCompatActivity implements View.OnClickListener {
    private FullScreenImage_Adapter adapter;
    private ViewPager viewPager;
    private ImageView btnDelete;
    private ImageView btnSetWallpaper;
    private ImageView btnShare;
    private TextView tvTitle;
    private ImageView ivImageBack;
    private ImageView ivImageNext;
    private ImageView home;
    /**
     * Starts as the intent's page index and is then overwritten by each arrow press with the page
     * it moves to.
     */
    private int position;
    /**
     * lastImageIndex is worked out once in bindView as totalImgs - 1, so 5 images give 4.
     */
    private int totalImgs,lastImageIndex;
    LinearLayout adlin;
    /**
     * Created in loadBanner and destroyed in onDestroy.
     */
    private AdView mAdView;


    @Override
    protected void onDestroy() {
        // The banner is let go with the screen.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_image);
        // Both calls look up views, so they must run after setContentView. bindView also preloads
        // the interstitial used by the back and home paths.
        bindView();
        loadBanner();
    }

    private void loadBanner(){
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            // A non-empty remote config value wins, and the string resource is the fallback.
            // Either way the unit id is set before loadAd.
            if (!Data.remoteConfig.getString(Data.admob_banner).equals("")) {
                mAdView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
            } else {
                mAdView.setAdUnitId(getString(R.string.admob_banner));
            }
            FrameLayout adContainerView = findViewById(R.id.adView);

            adContainerView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
    }
    /**
     * Returns true when either the mobile or the wifi network reports CONNECTED. A connecting
     * state counts as false here.
     */
    public boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobile.getState() == NetworkInfo.State.CONNECTED ||
                wifi.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    private void bindView() {
        backButton();
        // Falls back to page 0 when the extra is absent.
        this.position = this.getIntent().getIntExtra("position", 0);
        this.totalImgs = Utilities.IMAGEALLARY.size();
        this.lastImageIndex = totalImgs-1;
        this.viewPager = this.findViewById(R.id.pager);
        ivImageBack = findViewById(R.id.ivImageBack);
        ivImageNext = findViewById(R.id.ivImageNext);
        home = findViewById(R.id.iv_Home);
        // ImageView.setAlpha(int) takes 0 to 255, so 50 leaves the arrows faint but visible.
        ivImageNext.setAlpha(50);
        ivImageBack.setAlpha(50);

        // With a single image the last index is 0, so both arrows are hidden.
        if (position==0){
            ivImageBack.setVisibility(View.GONE);
        }else {
            ivImageBack.setVisibility(View.VISIBLE);
        }
        if (position==lastImageIndex){
            ivImageNext.setVisibility(View.GONE);
        }else {
            ivImageNext.setVisibility(View.VISIBLE);

        }

        ivImageBack.setOnClickListener(new PreviousImageListener());
        ivImageNext.setOnClickListener(new NextImageListener());
        home.setOnClickListener(new HomeClickListener());

        this.tvTitle = (TextView) this.findViewById(R.id.tv_title_creation);
        this.btnShare = this.findViewById(R.id.ivShare);
        this.btnShare.setOnClickListener(this);
        this.btnDelete = this.findViewById(R.id.ivDelete);
        this.btnDelete.setOnClickListener(this);
        this.btnSetWallpaper = this.findViewById(R.id.ivSetAs);
        this.btnSetWallpaper.setOnClickListener(this);
        // The adapter keeps this same list reference, so the pager and the delete, share and
        // wallpaper actions all index one list.
        this.adapter = new FullScreenImage_Adapter(this, Utilities.IMAGEALLARY);
        this.viewPager.setAdapter(adapter);
        // The page is selected before the change listener below is attached, so the opening arrow
        // state comes only from the checks above.
        this.viewPager.setCurrentItem(position);
        // A swipe follows the same arrow rules as the arrows themselves.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                ivImageBack.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                ivImageNext.setVisibility(page == lastImageIndex ? View.GONE : View.VISIBLE);
            }
        });

        DownloadClickIntAdLoader.loadAd(this);
    }

    public void backButton() {
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener());
    }

    private void deleteImage() {
        // This local shadows the position field and reads the page actually on screen, which may
        // come from a swipe.
        int position = viewPager.getCurrentItem();

        File file = new File(Utilities.IMAGEALLARY.get(position));
        if (file.exists()) {
            // The result of delete is not checked, and the list entry is removed either way.
            file.delete();
        }
        Utilities.IMAGEALLARY.remove(position);
        // RESULT_OK tells the calling screen that the list changed. onClick then finishes this
        // activity straight away.
        setResult(RESULT_OK, new Intent());
    }

    private void shareImage() {
        String subject = this.getResources().getString(com.edmodo.cropper.R.string.app_name);
        Intent shareintent = new Intent();
        shareintent.setAction(Intent.ACTION_SEND);
        int i = this.viewPager.getCurrentItem();
        shareintent.setType("image/*");
        // The shared text is the app name followed by a store link built from this package name.
        String link = " Create By : https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();
        shareintent.putExtra(Intent.EXTRA_TEXT, subject + link);
        // The stream is a file Uri to the current page's path.
        shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utilities.IMAGEALLARY.get(i))));
        String title = "Share image using";
        Intent chooser = Intent.createChooser(shareintent, title);
        this.startActivity(chooser);
    }

    private void setWallpaper() {

        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            int position = viewPager.getCurrentItem();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 decodes at full colour depth for the wallpaper.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap currentbitmap = BitmapFactory.decodeFile(Utilities.IMAGEALLARY.get(position), options);

            myWallpaperManager.setBitmap(currentbitmap);
            // Asks for a desired size of half the screen's pixel width and height. For example, a
            // 1080x2340 display gives 540x1170.
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(FullScreenImageActivity.this, "Wallpaper Set", Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(FullScreenImageActivity.this, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * super.onBackPressed is not called. Leaving is done by starting MyWorkActivity and finishing
     * this screen.
     */
    @Override
    public void onBackPressed() {
        if (DownloadClickIntAdLoader.isAdLoaded(FullScreenImageActivity.this)){
            DownloadClickIntAdLoader.showAd(FullScreenImageActivity.this, new DownloadClickIntAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    // Another interstitial is requested before leaving, so the next screen can
                    // show one.
                    DownloadClickIntAdLoader.loadAd(FullScreenImageActivity.this);
                    startActivity(new Intent(FullScreenImageActivity.this, MyWorkActivity.class));
                    finish();

                }
            });
        }else {
            startActivity(new Intent(FullScreenImageActivity.this, MyWorkActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Delete finishes the screen right after removing the entry, so the pager is never shown
        // with the shorter list.
        switch (view.getId()) {
            case R.id.ivDelete:
                this.deleteImage();
                finish();
                break;
            case R.id.ivSetAs:
                this.setWallpaper();
                break;
            case R.id.ivShare:
                this.shareImage();
                break;
        }
    }

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }



    /**
     * Moves one page forward from the pager's current item, not from the stored field, so swipes
     * made in between are counted.
     */
    class NextImageListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            position = viewPager.getCurrentItem();
            position = position + 1;
            // setCurrentItem also fires onPageSelected, which applies the same arrow rule again,
            // so the checks below repeat that result.
            viewPager.setCurrentItem(position);


            if (position==0){
                ivImageBack.setVisibility(View.GONE);
            }else {
                ivImageBack.setVisibility(View.VISIBLE);
            }
            if (position==lastImageIndex){
                ivImageNext.setVisibility(View.GONE);
            }else {
                ivImageNext.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Mirror of NextImageListener, stepping one page back from the pager's current item.
     */
    class PreviousImageListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            position = viewPager.getCurrentItem();
            position = position - 1;
            viewPager.setCurrentItem(position);


            if (position==0){
                ivImageBack.setVisibility(View.GONE);
            }else {
                ivImageBack.setVisibility(View.VISIBLE);
            }
            if (position==lastImageIndex){
                ivImageNext.setVisibility(View.GONE);
            }else {
                ivImageNext.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Same ad-then-leave flow as onBackPressed, going to MyWorkActivity.
     */
    class BackClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (DownloadClickIntAdLoader.isAdLoaded(FullScreenImageActivity.this)){
            DownloadClickIntAdLoader.showAd(FullScreenImageActivity.this, new DownloadClickIntAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdLoader.loadAd(FullScreenImageActivity.this);
                    startActivity(new Intent(FullScreenImageActivity.this, MyWorkActivity.class));
                    finish();

                }
            });
        }else {
            // When no ad is loaded, this screen leaves at once without waiting for a callback.
            startActivity(new Intent(FullScreenImageActivity.this, MyWorkActivity.class));
            finish();
        }
        }
    }

    /**
     * Same ad-gated flow as the back button, but it returns to MainActivity instead.
     */
    class HomeClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            if (DownloadClickIntAdLoader.isAdLoaded(FullScreenImageActivity.this)){
            DownloadClickIntAdLoader.showAd(FullScreenImageActivity.this, new DownloadClickIntAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdLoader.loadAd(FullScreenImageActivity.this);
                    startActivity(new Intent(FullScreenImageActivity.this, MainActivity.class));
                    finish();
                }
            });
        }else {
            startActivity(new Intent(FullScreenImageActivity.this, MainActivity.class));
            finish();
        }
        }
    }
}
