/*
 * Shows crown frames in a grid and returns the chosen one to the caller. The grid mixes frames
 * already saved under the app's cakeandroid folder with remote ones. onCreate lists the local
 * entries as available FrameModels, starts GetFrames and binds CrownOnlineAdapter. onFrameLoaded
 * appends a remote URL for each name not found locally and refreshes the adapter. itemClickOnGrid
 * either returns a local frame at once or starts DownloadCrownFrame, whose onDownloadCompleted
 * callback returns the downloaded frame, after an interstitial if one is loaded.
 */
package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.crown.online.DownloadCrownFrame;
import creative.appz.crown.online.FrameDataLoaded;
import creative.appz.crown.online.FrameDownloadListener;
import creative.appz.crown.online.FrameModel;
import creative.appz.crown.online.GetFrames;
import creative.appz.stickers.StickerGridActivity;

import java.io.File;
import java.util.ArrayList;

public class OnlineCrown extends Activity implements
		FrameDataLoaded, FrameDownloadListener {


	TextView txt_crown_title;
	ArrayList<FrameModel> frameList = new ArrayList<>();
	/**
	 * Name of the file picked in itemClickOnGrid. It is kept here because onDownloadCompleted
	 * receives only the destination folder.
	 */
	String imagName;

	String[] magazineAssetData;
	GridView crowngridview;
	int pos = 0;
	ImageLoader imgLoader;

	public OnlineCrown() {

	}

	CrownOnlineAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_online_crown);
		Log.d("p1", "activity_online_crown");
		findById();

		// With the folder created first, listFiles gives an array even when the folder is empty;
		// null is still checked in case the listing fails.
		File folder = new File(getFilesDir() + "/cakeandroid");

		if (!folder.exists())
			folder.mkdirs();

		File[] filesFolder = folder.listFiles();

		if (filesFolder != null) {
			for (File file : filesFolder) {
				frameList.add(new FrameModel("file://" + file.getAbsolutePath()
						+ "/" + file.getName(), true));
			}
		}

		// onFrameLoaded calls adapter.notifyData, so the adapter must exist before that callback
		// arrives; it is created just below.
		new GetFrames(this, pos).execute();
		initImageLoader();
		adapter = new CrownOnlineAdapter(this, frameList, imgLoader);
		crowngridview.setAdapter(adapter);
		loadBanner();

	}
	private void loadBanner() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		if(!Data.remoteConfig.getString(Data.admob_banner).equals(""))
			adView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
		else
			adView.setAdUnitId(getString(R.string.admob_banner));


		FrameLayout container = findViewById(R.id.adView);
		container.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void initImageLoader() {
		Log.d("p1", "Image Loader");
		// Frames are cached in memory and on disc, decoded as RGB_565 at two bytes per pixel, and
		// faded in over 400 ms. The weak memory cache lets entries be reclaimed under pressure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	void findById() {

		Log.d("p1", "activity find id");
		AssetManager mgr = getAssets();
		Typeface tf = Typeface.createFromAsset(mgr, "fonts/Roboto-Regular_0.ttf");

		txt_crown_title = findViewById(R.id.txt_crown_title);
		crowngridview = findViewById(R.id.CrownGrid);

		ImageView btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new CrownBackListener());

	}

	@Override
	protected void onPause() {
		Log.d("p1", "activity onPause");

		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Log.d("p1", "activity on Backpressed");

		// Finishes without setting a result, so the caller gets RESULT_CANCELED.
		finish();
		System.gc();
	}

	@Override
	protected void onStop() {
		Log.d("p1", "activity stop");

		// Clears the keep-screen-on flag that onCreate set, once the screen is no longer visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d("p1", "activity Destroy");


		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Both caches of the shared loader are emptied on exit, so thumbnails are fetched again
		// next time.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		 super.onDestroy();
	}

	class CrownBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	public void itemClickOnGrid(int position) {

		Log.d("p1", "activity on Grid");

		FrameModel item = frameList.get(position);
		File file = new File(item.FramePath);

		// An available frame returns without a download: dirPath is the parent folder of its path
		// and imagName is its file name.
		if (item.IsAvailable) {
			Intent intent = new Intent();
			imagName = file.getName();
			intent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
			intent.putExtra("imagName", imagName);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {

			// Downloads into cakeandroid under the remote file name. imagName is stored so that
			// onDownloadCompleted can send it with the folder it receives.
			new DownloadCrownFrame(this, item.FramePath, "cakeandroid",
					file.getName()).execute();
			System.out.println("name " + file.getName());
			imagName = file.getName();
		}

	}

	@Override
	public void onFrameLoaded(String[] crown_list) {
		Log.d("p1", "Frame Downloaded");

		Boolean isFrameAvailable=false;
		// Example: the local entry ".../rose.png/rose.png" makes "rose" match and be skipped.
		// "lily" instead gets a URL built from the main_category and sub_category string resources
		// plus "lily.png", with IsAvailable false.
		for (int i = 0; i < crown_list.length; i++) {
			isFrameAvailable=false;
			for (FrameModel f : frameList) {
				if (new File(f.FramePath).getParentFile().getName()
						.equals(crown_list[i] + ".png")) {
					isFrameAvailable = true;
					break;
				}

			}
			if (!isFrameAvailable) {
				String strMainCategory= getResources().getString(R.string.main_category);
				frameList.add(new FrameModel("http://www.stickerframes.example/"
						+ strMainCategory +"/"
						+getResources().getString(R.string.sub_category)
						+"/" + crown_list[i] + ".png", false));
			}
		}

		// Hands the grown list to the adapter built in onCreate instead of creating a new one.
		adapter.notifyData(frameList);

	}

	@Override
	public void isOnline(boolean online) {
		Log.d("p1", "Frame is Online");

	}

	@Override
	public void onDownloadCompleted(final String destPath) {
		Log.d("p1", "Frame Download completed");


		// Both branches return the same result. When an interstitial is loaded, the next ad is
		// preloaded and the result is set only after the ad closes.
		if (DownloadClickIntAdLoader.isAdLoaded(this)) {
			DownloadClickIntAdLoader.showAd(this, new DownloadClickIntAdLoader.adfinish() {
				@Override
				public void adfinished() {
					DownloadClickIntAdLoader.loadAd(OnlineCrown.this);
					Intent intent = new Intent(OnlineCrown.this,
							StickerGridActivity.class);
					intent.putExtra("dirPath", destPath);
					intent.putExtra("imagName", imagName);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
		} else {
			Intent intent = new Intent(OnlineCrown.this,
					StickerGridActivity.class);
			intent.putExtra("dirPath", destPath);
			intent.putExtra("imagName", imagName);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void isInternetNotAvailable() {
		Log.d("p1", "Network Avialable");

	}

	@Override
	public void onDownloadStarted(String folderName) {
		Log.d("p1", "Frame Downloaded stateddd");

	}

	@Override
	public void onDownloadInterrupted() {
		Log.d("p1", "Frame Downloaded Intrupted");

	}

}
