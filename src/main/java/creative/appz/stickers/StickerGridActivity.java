/*
 * Shows a grid of sticker images and returns the one the user picks to the calling activity.
 * onCreate fills list1 with the first folder listed under the "stickers" assets, followed by any
 * files in the app's private Stickers/<folderName> directory. ImageAdapter reads list1 to draw
 * each cell. A tap decodes the chosen image into the static bmp field, returns its path in the
 * "nam" extra with RESULT_OK, and finishes. The download button opens OnlineCrown, and
 * onActivityResult turns the file that screen returns into the same kind of result; interstitial
 * and banner ads are shown around these steps.
 */
package creative.appz.stickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.studeo.beardphoto.editor.OnlineCrown;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerGridActivity extends Activity implements AdapterView.OnItemClickListener {
	GridView gv;
	ImageAdapter adapter;
	/**
	 * Static, so the last decoded sticker stays reachable after this activity finishes; it is set
	 * both on a grid tap and on a result from OnlineCrown.
	 */
	public static Bitmap bmp;
	int pos;
	TextView txt_gallery;
	Button apply;
	ImageView back;
	String folderName;
	/**
	 * Holds full asset paths such as "stickers/<folder>/x.png"; index i matches list1 index i only
	 * for the asset rows, which come first.
	 */
	String[] names, folders;
	int width, screenHeight, screenWidth;
	DisplayMetrics displayMetrics;
	private ImageLoader imageLoader;
	DisplayImageOptions optsFull;
	DisplayImageOptions optsThumb;
	public boolean isAdOk = false;
	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	public final int RESULT_FROM_ONLINE_CROWN = 101;
	ImageView download_crown;
	/**
	 * The list that onCreate fills and that the adapter and click handler read.
	 */
	ArrayList<HsItem> list1 = new ArrayList<HsItem>();
	ArrayList<HsItem> list2 = new ArrayList<HsItem>();
	ArrayList<HsItem> list3 = new ArrayList<HsItem>();
	ArrayList<HsItem> list4 = new ArrayList<HsItem>();
	ArrayList<HsItem> list5 = new ArrayList<HsItem>();
	ArrayList<HsItem> list6 = new ArrayList<HsItem>();
	ArrayList<HsItem> list7 = new ArrayList<HsItem>();
	ArrayList<HsItem> list8 = new ArrayList<HsItem>();
	ArrayList<HsItem> list9 = new ArrayList<HsItem>();
	ArrayList<HsItem> list10 = new ArrayList<HsItem>();
	ArrayList<HsItem> list11 = new ArrayList<HsItem>();
	ArrayList<HsItem> list12 = new ArrayList<HsItem>();
	ArrayList<HsItem> list13 = new ArrayList<HsItem>();
	ArrayList<HsItem> list14 = new ArrayList<HsItem>();
	ArrayList<HsItem> list15 = new ArrayList<HsItem>();
	ArrayList<HsItem> list16 = new ArrayList<HsItem>();
	ArrayList<HsItem> list17 = new ArrayList<HsItem>();
	ArrayList<HsItem> list18 = new ArrayList<HsItem>();

	/**
	 * Gives false when there is no active network at all, as well as when the active one is not
	 * connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sticker_grid);
		download_crown = (ImageView) findViewById(R.id.download_crown);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		try {
			// The stickers asset folder must list at least one entry, because folders[0] is read
			// below.
			folders = getAssets().list("stickers");
		} catch (IOException e2) {

		}
		// Picks the private subdirectory scanned for extra stickers; if the extra is absent,
		// string concatenation puts "null" into the path.
		folderName = getIntent().getStringExtra("folderName");
		back = (ImageView) findViewById(R.id.btnBack);
		Typeface mnewFont = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular_0.ttf");
		txt_gallery = (TextView) findViewById(R.id.txt_gallery);
		apply = (Button) findViewById(R.id.btnApply);
		back.setOnClickListener(new BackClickListener());
		list1.clear();
		names = getNames("stickers/" + folders[0]);
		for (int i = 0; i < names.length; i++) {
			list1.add(new HsItem("assets://" + names[i], true));
		}
		File newdir = new File(getFilesDir()+"/Stickers/"+folderName);
		if (!newdir.exists()) {
			// Creating the directory first means listFiles finds an empty folder on first launch,
			// so the loop below adds nothing.
			newdir.mkdirs();
		}
		File[] fils = newdir.listFiles();
		for(File s:fils){
		list1.add(new HsItem("file://" + s.getAbsolutePath(), true));
		}
		

		// The loader must be configured before getInstance() is used and before the adapter asks
		// it to display images.
		initImageLoader();
		imageLoader = ImageLoader.getInstance();

		gv = (GridView) findViewById(R.id.gridView1);
		adapter = new ImageAdapter(this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		download_crown.setOnClickListener(new DownloadCrownClickListener());
		DownloadClickIntAdLoader.loadAd(this);
		loadBanner();
	}

	private void loadBanner() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		// The remote-config unit id wins whenever it is non-empty; otherwise the id bundled as a
		// string resource is used.
		if (!Data.remoteConfig.getString(Data.admob_banner).equals("")) {
			adView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
		} else {
			adView.setAdUnitId(getString(R.string.admob_banner));
		}
		FrameLayout adContainerView = (FrameLayout) findViewById(R.id.adView);
		adContainerView.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Turns bare entry names into openable asset paths, e.g. dir "stickers/a" with entry "b.png"
	 * gives "stickers/a/b.png".
	 */
	private String[] getNames(String dir) {
		String[] files = null;
		try {
			files = getAssets().list(dir);
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < files.length; i++) {
			files[i] = dir + "/" + files[i];
		}
		return files;
	}

	private void initImageLoader() {

		// Full options keep the original size (ImageScaleType.NONE); thumb options scale exactly
		// to the view and also become the loader's default. Both use ARGB_4444 and cache on disk.
		this.optsFull = new DisplayImageOptions.Builder().cacheOnDisk(true)

				.imageScaleType(ImageScaleType.NONE).showImageOnLoading(0)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();

		this.optsThumb = new DisplayImageOptions.Builder().cacheOnDisk(true)

				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).build();

		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(this)
						.defaultDisplayImageOptions(optsThumb)
						.memoryCache(new WeakMemoryCache()).build());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View layout, int pos,
			long id) {

		HsItem itm = list1.get(pos);
		File imgFile = new File(itm.path);
		String imageName = imgFile.getName();

		this.pos = pos;
		// Redraws the grid for the newly stored pos.
		adapter.notifyDataSetChanged();
	
			// Every item onCreate adds is marked available, so every tap reaches this branch.
			if (itm.isAvailable) {
				try {
					InputStream asset = getAssets().open(names[pos]);
					bmp = BitmapFactory.decodeStream(asset);
					asset.close();
				} catch (Exception e) {
					bmp = BitmapFactory
							.decodeFile(itm.path.replace("file://", ""));

				}
				LinearLayout mLl = (LinearLayout) layout;
				ImageView ivPip = (ImageView) mLl.findViewById(R.id.ivpip_tiny);
				String imgTag = ivPip.getTag().toString();
				Intent returnIntent = new Intent();
				// The returned path keeps its scheme prefix, so the caller can tell an asset
				// sticker from a file sticker.
				returnIntent.putExtra("nam", itm.path);
				setResult(RESULT_OK, returnIntent);
				finish();

				// The interstitial is shown only if one is already loaded; its finish callback
				// starts loading the next one.
				if(DownloadClickIntAdLoader.isAdLoaded(this)) {
					DownloadClickIntAdLoader.showAd(StickerGridActivity.this, new DownloadClickIntAdLoader.adfinish() {
						@Override
						public void adfinished() {
							DownloadClickIntAdLoader.loadAd(StickerGridActivity.this);
						}
					});
				}

			}
		
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	/**
	 * Cells are square at one third of the screen width, e.g. a 1080 px wide screen gives 360 x
	 * 360 cells.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		public Activity activity;
		int width;

		public ImageAdapter(Activity act) {
			this.activity = act;
			inflater = activity.getLayoutInflater();
			width = activity.getResources().getDisplayMetrics().widthPixels / 3;
		}

		@Override
		public int getCount() {

			return list1.size();

		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered; a recycled view reuses
			// the holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.sub_sticker_imge_raw, null);
				vi.setLayoutParams(new AbsListView.LayoutParams(width, width));
				holder.ll_border = (LinearLayout) vi
						.findViewById(R.id.ll_border);
				holder.iv = (ImageView) vi.findViewById(R.id.ivpip_tiny);
				holder.iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();
			HsItem itm = list1.get(position);

			// Available items get unscaled images; any others get the exactly-scaled thumbnail
			// options.
			if (itm.isAvailable)
				imageLoader.displayImage(itm.path, holder.iv,
						StickerGridActivity.this.optsFull);

			else
				imageLoader.displayImage(itm.path, holder.iv,
						StickerGridActivity.this.optsThumb);

			// Stores the path on the image view, where onItemClick reads it back through the tag.
			holder.iv.setTag(itm.path);
			return vi;
		}

		public class ViewHolder {
			ImageView iv;
			LinearLayout ll_border;
		}

	}

	/**
	 * When an interstitial is loaded, OnlineCrown opens only after the ad closes, and a new ad is
	 * requested then; otherwise OnlineCrown opens at once. Both paths use the same request code.
	 */
	class DownloadCrownClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(DownloadClickIntAdLoader.isAdLoaded(StickerGridActivity.this)) {
				DownloadClickIntAdLoader.showAd(StickerGridActivity.this, new DownloadClickIntAdLoader.adfinish() {
					@Override
					public void adfinished() {
						DownloadClickIntAdLoader.loadAd(StickerGridActivity.this);
						Intent mIntent = new Intent(StickerGridActivity.this, OnlineCrown.class);
						startActivityForResult(mIntent, RESULT_FROM_ONLINE_CROWN);
					}
				});
			} else {
				Intent mIntent = new Intent(StickerGridActivity.this, OnlineCrown.class);
				startActivityForResult(mIntent, RESULT_FROM_ONLINE_CROWN);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only a successful result from OnlineCrown, which must supply the "dirPath" and
		// "imagName" extras.
		if (resultCode == RESULT_OK && requestCode == RESULT_FROM_ONLINE_CROWN) {
			String path = data.getStringExtra("dirPath");
			String imageName = data.getStringExtra("imagName");
			path = path.replace("/file:", "");
			path = path + "/" + imageName;
			bmp = BitmapFactory.decodeFile(path);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("nam", "file://" + path);
			setResult(RESULT_OK, returnIntent);
			finish();
		}
		// Runs for every result, including the one handled above.
		super.onActivityResult(requestCode, resultCode, data);
	};

}
