/*
 * Home screen of the editor. It lays out a row of promoted apps and sends the user to the gallery
 * picker, the camera or the saved-works list. Each of those three is gated by a storage permission
 * check and, when one is loaded, an interstitial ad that must finish before the next screen opens.
 * A picked or captured photo comes back through onActivityResult, is passed on through
 * Utils.selectedImageUri or the static file mFileTemp, and CropImageActivity is started while this
 * screen closes. Back presses go to ExitActivity, whose result decides whether to finish or open
 * the store listing.
 */
package creative.appz.studeo.beardphoto.editor;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ActivityMainGift;
import com.CustomAdapter;
import com.android.support.exitpage.ExitActivity;
import com.bitmapUtils.Utils;
import com.evvemex.gender.app.R;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.welnoVio.DownloadClickIntAdLoader;
import com.welnoVio.DownloadClickIntAdLoader.adfinish;

import creative.appz.Album.MyWorkActivity;
import creative.appz.splash.screen.AdData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity implements OnClickListener
{

	ImageView btnGallary, btnCamera, btn_rateus, btn_mywork;
	Uri selectedImageUri;
	/**
	 * Request codes that onActivityResult switches on, so each must stay distinct from 19999, the
	 * exit-screen code.
	 */
	public final static int RESULT_FROM_GALLERY = 2;
	public final static int RESULT_FROM_CAMERA = 1;
	public static SaveGallaryAlbumAdapter imageadapter;
	GridView gridView;
	ArrayList<String> imgList;

	ImageLoader imgLoader;
	TextView noIn;

	GridView lvImageList;
	/**
	 * Static so the camera callbacks read the same file that onCreate chose; onCreate assigns it
	 * before any button listener is bound.
	 */
	public static File mFileTemp;
	Bitmap OrientationImage;

	
	/**
	 * Divides pixels by the density ratio densityDpi/160; at 480 dpi the ratio is 3, so 300 px
	 * gives 100 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return dp;
	}

	String Tag = MainActivity.class.getSimpleName();
	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_main);

		Log.d(Tag, "Name Of Tag is : " + Tag);
		ctx = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gridView = (GridView) findViewById(R.id.gridView);

		noIn = (TextView) findViewById(R.id.noIn);
		Typeface regularfont = Typeface.createFromAsset(getAssets(), "fonts/GOTHAMBOOK REGULAR.OTF");

		// The promo grid appears only with more than one icon, otherwise the noIn text is shown in
		// the bundled font. Columns equal the link count, so every entry sits in one row, and
		// setDynamicWidth then widens the grid to hold them.
		if (AdData.data_more_app_icon.size() > 1) {
			noIn.setVisibility(View.GONE);

			gridView.setNumColumns(AdData.data_more_app_link.size());

			gridView.setAdapter(new CustomAdapter(MainActivity.this));
			setDynamicWidth(gridView);
		}else{
			noIn.setTypeface(regularfont);
			noIn.setVisibility(View.VISIBLE);
		}

		ImageView btn_gitft = (ImageView) findViewById(R.id.btn_gitft);
		btn_gitft.setBackgroundResource(R.drawable.rocket);
		((AnimationDrawable) btn_gitft.getBackground()).start();
		btn_gitft.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(MainActivity.this, ActivityMainGift.class);
				startActivity(intent);
			}
		});

		TextView txt_privacy = (TextView) findViewById(R.id.txt_privacy_policy);
		txt_privacy.setTypeface(regularfont);

		RelativeLayout lay_privacy_policy = (RelativeLayout) findViewById(R.id.lay_privacy_policy);
		lay_privacy_policy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iPrivacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.PRIVACYPOLICY)));
				startActivity(iPrivacyPolicy);

			}
		});

		// The camera writes its photo to this file through EXTRA_OUTPUT; app-private storage is
		// used when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		} else {
			mFileTemp = new File(getFilesDir(), "temp.jpg");
		}

		// Listeners are bound after mFileTemp is set, and the image loader is set up before the
		// list task runs; the ad is preloaded so the first button tap can already show it.
		findById();
		initImageLoader();
		new LoadImageList().execute();
		
		DownloadClickIntAdLoader.loadAd(this);
	}

	/**
	 * Collects the paths of jpg-ending files in the folder named by the cropper library's app_name
	 * string under external storage, storing them in the activity field imgList while a progress
	 * dialog covers the scan.
	 */
	class LoadImageList extends AsyncTask<Void, Void, Boolean>
	{

		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute()
		{
			// No dialog is made once the activity is finishing, so pd stays null and onPostExecute
			// skips the dismiss.
			if (!isFinishing())
			{
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(true);
				pd.show();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{

			String pathto = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(com.edmodo.cropper.R.string.app_name);
			imgList = new ArrayList<String>();
			File f = new File(pathto);
			try
			{
				// A missing or empty folder leaves imgList empty; any exception during the scan is
				// swallowed and the task still returns true.
				if (f.exists() && 0 < f.list().length)
				{
					String imgpath;
					for (String name : f.list())
					{
						File file = new File(f.getPath() + "/" + name);
						imgpath = file.getPath();
						if (file.getName().endsWith("jpg"))
						{
							imgList.add(imgpath);
						}
					}
					// Reverse string order, not numeric: "img_2.jpg" comes before "img_10.jpg"
					// because '2' is greater than '1'.
					Collections.sort(imgList, Collections.reverseOrder());
				}
			}
			catch (Exception e)
			{

			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (pd != null)
			{
				if (pd.isShowing())
				{
					pd.dismiss();
				}
			}
		}
	}

	/**
	 * Sizes the grid to hold every adapter item side by side. It measures the first item with no
	 * constraints and multiplies its width by the count, so 5 items 72 px wide give 360 px. It
	 * returns early when there is no adapter, and it assumes every item is as wide as the first.
	 */
	private void setDynamicWidth(GridView gridView) {

		ListAdapter mAdapter = gridView.getAdapter();
		if (null == mAdapter) {
			return;
		}
		int totalWidth = 0;
		int items = mAdapter.getCount();
		View mView = mAdapter.getView(0, null, gridView);
		mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int columnWidth = mView.getMeasuredWidth();
		totalWidth = items * columnWidth;

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.width = totalWidth;
		gridView.setLayoutParams(params);
	}

	private void findById()
	{
		btnGallary = (ImageView) findViewById(R.id.btnGallary);
		btnGallary.setOnClickListener(this);

		btnCamera = (ImageView) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(this);

		btn_rateus = (ImageView) findViewById(R.id.btn_rateus);
		btn_rateus.setOnClickListener(this);

		btn_mywork = (ImageView) findViewById(R.id.btn_mywork);
		btn_mywork.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Gallery, camera and my-work all ask for both read and write storage; the next step runs
		// in onGranted.
		final String[] permission = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

		switch (v.getId())
		{
		case R.id.btnGallary:
			Permissions.check(this/* context */, permission, null, null, new PermissionHandler() {
				@Override
				public void onGranted()
				{
					// Same pattern in each branch: a loaded interstitial is shown and the action
					// waits in adfinished, which also loads the next ad; without a loaded ad the
					// action runs at once.
					if (DownloadClickIntAdLoader.isAdLoaded(MainActivity.this))
					{
						DownloadClickIntAdLoader.showAd(MainActivity.this, new adfinish() {
							@Override
							public void adfinished() {
								DownloadClickIntAdLoader.loadAd(MainActivity.this);
								Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								intent.setType("image/*");
								startActivityForResult(intent, RESULT_FROM_GALLERY);
							}
						});
					}
					else
					{
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(intent, RESULT_FROM_GALLERY);
					}
				}
			});
			break;

		case R.id.btnCamera:
			Permissions.check(this/* context */, permission, null, null, new PermissionHandler() {
				@Override
				public void onGranted()
				{
					if (DownloadClickIntAdLoader.isAdLoaded(MainActivity.this))
					{
						DownloadClickIntAdLoader.showAd(MainActivity.this, new adfinish() {
							@Override
							public void adfinished() {
								DownloadClickIntAdLoader.loadAd(MainActivity.this);
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Uri mImageCaptureUri;
								// getUriForFile needs the authority of a FileProvider declared in
								// the manifest and a file inside one of its configured paths,
								// otherwise it throws.
								mImageCaptureUri = FileProvider.getUriForFile(MainActivity.this, "com.evvemex.gender.app.provider", MainActivity.mFileTemp);
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								startActivityForResult(intent, RESULT_FROM_CAMERA);
							}
						});
					}
					else
					{
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Uri mImageCaptureUri;
						mImageCaptureUri = FileProvider.getUriForFile(MainActivity.this, "com.evvemex.gender.app.provider", MainActivity.mFileTemp);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivityForResult(intent, RESULT_FROM_CAMERA);
					}

				}
			});

			break;

		case R.id.btn_mywork:
			Permissions.check(this/* context */, permission, null, null, new PermissionHandler() {
				@Override
				public void onGranted()
				{
					if (DownloadClickIntAdLoader.isAdLoaded(MainActivity.this))
					{
						DownloadClickIntAdLoader.showAd(MainActivity.this, new adfinish() {
							@Override
							public void adfinished() {
								DownloadClickIntAdLoader.loadAd(MainActivity.this);
								Intent intent_work = new Intent(MainActivity.this, MyWorkActivity.class);
								startActivity(intent_work);
							}
						});
					}
					else
					{
						Intent intent_work = new Intent(MainActivity.this, MyWorkActivity.class);
						startActivity(intent_work);
					}
				}
			});
			break;

		case R.id.btn_rateus:
			Intent intent_rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			// The web page opens when no store app takes the link.
			try {
				startActivity(intent_rate);
			} catch (ActivityNotFoundException e) {
				startActivity(intent_rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Result from ExitActivity, opened by onBackPressed: 29999 closes this screen, and 39999
		// opens the store listing with the same web fallback as the rate button. Any other code
		// keeps the screen open.
		if (requestCode == 19999) {
			if (resultCode == 29999) {
				finish();
			} else if (resultCode == 39999) {
				Uri uri11;
				try {
					uri11 = Uri.parse("market://details?id=" + getPackageName());
					startActivity(new Intent(Intent.ACTION_VIEW, uri11));
				} catch (ActivityNotFoundException e) {
					uri11 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
					startActivity(new Intent(Intent.ACTION_VIEW, uri11));
				}
			}
		}

		// Cancelled picks and captures fall through without effect.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case RESULT_FROM_CAMERA:
				// The photo was written to mFileTemp rather than returned in the intent. The
				// shared uri is set to null, so no earlier gallery pick is left in it.
				Utils.selectedImageUri = null;
				intent = new Intent(MainActivity.this, CropImageActivity.class);
				intent.putExtra("isFromMain", true);
				startActivity(intent);
				finish();
				break;

			case RESULT_FROM_GALLERY:
				// The picked uri is read before intent is reassigned below, and it is passed on
				// through the static Utils.selectedImageUri rather than as an extra.
				selectedImageUri = intent.getData();
				Utils.selectedImageUri = selectedImageUri;
				intent = new Intent(MainActivity.this, CropImageActivity.class);
				intent.putExtra("isFromMain", true);
				startActivity(intent);
				finish();

				break;
			}
		}
	}

	/**
	 * One global loader configuration: weak-reference memory cache, memory and disc caching,
	 * RGB_565 bitmaps at 2 bytes per pixel, and a 100 ms fade-in.
	 */
	private void initImageLoader()
	{
		Log.d("test", "init image loader");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100))
								.build()).build();

		imgLoader = ImageLoader.getInstance();

		imgLoader.init(config);
	}

	@Override
	public void onActionModeFinished(ActionMode mode)
	{
		super.onActionModeFinished(mode);
		// Ending any action mode closes the whole screen.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; the ExitActivity result, handled under 19999 in
		// onActivityResult, decides.
		Intent intent_exit = new Intent(MainActivity.this, ExitActivity.class);
		startActivityForResult(intent_exit,19999);
	}

	@Override
	protected void onStop()
	{
		// The keep-screen-on flag added in onCreate is dropped on stop and again on destroy.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		if (imgLoader != null)
		{
			// Both loader caches are emptied when this screen is destroyed.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
