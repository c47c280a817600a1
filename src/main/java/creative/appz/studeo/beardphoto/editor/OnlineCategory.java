/*
 * Lists online categories in a grid and passes an image chosen further on back to its caller.
 * onCreate checks connectivity and starts GetFrames only when online. Its onFrameLoaded callback
 * fills frameList with one thumbnail URL per category and binds Category_ImageAdapter. A tap
 * through itemClickOnGrid opens SubCategory for a result, and onActivityResult forwards the
 * returned folder and image name with setResult and finishes. An interstitial is shown on category
 * taps and on back, then preloaded again, and a banner is added to the adView container.
 */
package creative.appz.studeo.beardphoto.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.Data;
import com.adapter.Category_ImageAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.crown.online.Category_Frame_Model;
import creative.appz.crown.online.FrameDataLoaded;
import creative.appz.crown.online.FrameDownloadListener;
import creative.appz.crown.online.GetFrames;

import java.io.File;
import java.util.ArrayList;

public class OnlineCategory extends Activity implements
		FrameDataLoaded, FrameDownloadListener {

	/**
	 * Category cells in grid order. After onFrameLoaded, index 0 holds a blank entry, and
	 * itemClickOnGrid reads this list by grid position.
	 */
	ArrayList<Category_Frame_Model> frameList = new ArrayList<>();
	GridView pipgridview;
	ProgressBar progress;
	String[] magazineAssetData;

	int pos = 0;
	ImageView btnBack;

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_category);
		pipgridview = findViewById(R.id.PipGrid);
		progress = findViewById(R.id.progress);
		// When offline, no request is started, so onFrameLoaded never runs: the progress view is
		// not hidden and no adapter is set.
		dataon = isNetworkAvailable();
		if (dataon) {
			new GetFrames(this, pos, this).execute();

		} else {
			Toast.makeText(this, "No internet! Please turn on internet",
					Toast.LENGTH_SHORT).show();
		}

		Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);

		btnBack = findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new CategoryBackListener());


		// Preloads the interstitial so that itemClickOnGrid and onBackPressed can show it at once.
		DownloadClickIntAdLoader.loadAd(this);

        loadBanner();


	}

	private void loadBanner() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		// The ad unit comes from Data.remoteConfig when that value is non-empty; otherwise the
		// admob_banner string resource is used.
		if(!Data.remoteConfig.getString(Data.admob_banner).equals(""))
			adView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
		else
			adView.setAdUnitId(getString(R.string.admob_banner));

		FrameLayout container = findViewById(R.id.adView);
		container.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	class CategoryBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	Category_ImageAdapter adapter;
	/**
	 * Public and static, so the last chosen folder name outlives this activity and other classes
	 * can read it.
	 */
	public static String name;

	boolean dataon;

	/**
	 * Position 0 is the blank entry, so tapping it sends an empty folder name. SubCategory is
	 * launched before any interstitial, and the ad's finish callback only preloads the next ad.
	 */
	public void itemClickOnGrid(int position) {
		name = frameList.get(position).FolderName;
		Intent intent = new Intent(this, SubCategory.class);

		intent.putExtra("nam", name);
		startActivityForResult(intent, RESULT_FROM_SUB_CATEGORY);


		if (DownloadClickIntAdLoader.isAdLoaded(this)) {
			DownloadClickIntAdLoader.showAd(this, new DownloadClickIntAdLoader.adfinish() {
				@Override
				public void adfinished() {
					DownloadClickIntAdLoader.loadAd(OnlineCategory.this);
				}
			});
		}

	}

	@Override
	public void isInternetNotAvailable() {

	}

	@Override
	public void onFrameLoaded(String[] category_list) {
		String image_Path = "";
		Boolean isFrameAvailable=false;
		// Each category gets a URL ending in "category/Rose/Rose.jpg" for "Rose". Its parent
		// folder name is "Rose", so a repeated "Rose" in the same list matches that entry and is
		// skipped.
		for (int i = 0; i < category_list.length; i++) {
			isFrameAvailable=false;
			for (Category_Frame_Model f : frameList) {
				if (new File(f.FramePath).getParentFile().getName()
						.equals(category_list[i])) {
					isFrameAvailable = true;
					break;
				}

			}
			if (!isFrameAvailable) {
				image_Path = "http://www.stickerframes.example/FlowerCrownSticker/"
						+ "category/"  + category_list[i]
						+ "/"  + category_list[i] + ".jpg";
				Log.d("name", category_list[i]);
				frameList.add(new Category_Frame_Model(image_Path,
						category_list[i], false));
			}
		}

		// empty entry at the top of the grid
		frameList.add(0, new Category_Frame_Model("", "", false));
		progress.setVisibility(View.GONE);
		// The adapter is rebuilt on each call and lives as long as this activity instance.
		adapter = new Category_ImageAdapter(this, this, frameList);

		pipgridview.setAdapter(adapter);

	}

	@Override
	public void onDownloadCompleted(String sticker_folder) {
		// Opens the editor on the downloaded folder, which is passed as dirPath.
		Intent intent = new Intent(this,EditorActivity.class);
		intent.putExtra("dirPath", sticker_folder);

		startActivity(intent);
	}

	@Override
	public void isOnline(boolean online) {

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onDownloadStarted(String folderName) {

	}

	@Override
	public void onDownloadInterrupted() {

	}

	/**
	 * Request code that onActivityResult uses to recognise SubCategory's reply.
	 */
	public static final int RESULT_FROM_SUB_CATEGORY = 555;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RESULT_FROM_SUB_CATEGORY:
				// Only RESULT_OK replies are forwarded; a cancelled SubCategory leaves this screen
				// open.
				if (resultCode == Activity.RESULT_OK) {
					String dirPath = data.getStringExtra("dirPath");
					String imagName = data.getStringExtra("imagName");

					Intent returnIntent = new Intent();
					returnIntent.putExtra("dirPath",dirPath);
					returnIntent.putExtra("imagName",imagName);
					String imagPath = "file://" + dirPath.replace("/file:","");
					returnIntent.putExtra("nam", imagPath+"/"+imagName);

					setResult(Activity.RESULT_OK,returnIntent);

					finish();
				}
				break;
		}
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first. A loaded interstitial is then shown,
		// and a new one is preloaded when it closes.
		super.onBackPressed();

		if (DownloadClickIntAdLoader.isAdLoaded(this)) {
			DownloadClickIntAdLoader.showAd(this, new DownloadClickIntAdLoader.adfinish() {
				@Override
				public void adfinished() {
					DownloadClickIntAdLoader.loadAd(OnlineCategory.this);
				}
			});
		}

	}
}
