/*
 * Shows the user's saved images in a grid, with a banner ad at the bottom and an interstitial ad
 * on the way out. Each onResume refills the shared Utilities.IMAGEALLARY list from a folder on
 * external storage, when read permission allows, and binds a new Gallary_Adapter to that list.
 * Tapping a cell opens FullScreenImageActivity with the tapped position and closes this screen.
 * The back button, the back key and the home view all go to MainActivity, first showing the
 * preloaded interstitial if one is ready and then loading the next one.
 */
package creative.appz.Album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.studeo.beardphoto.editor.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Rebuilt on every onResume around the shared image list, so it always reflects the latest
	 * refill.
	 */
	private Gallary_Adapter gallaryAdapter;
	ImageView back;
	ArrayList<String> imageList = new ArrayList<String>();
	GridView gridView;
	ImageView iv_home;

	/**
	 * Tags the storage permission request made in onResume.
	 */
	private static final int MY_REQUEST_CODE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_work);

		// Hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		back = (ImageView) findViewById(R.id.btn_back1);
		back.setOnClickListener(new BackClickListener());
		gridView = (GridView) findViewById(R.id.gridSavedGallary);
		gridView.setOnItemClickListener(this);
		// Looked up by the appcompat home id and given HomeClickListener, not this activity's own
		// onClick.
		iv_home = (ImageView) findViewById(androidx.appcompat.R.id.home);
		iv_home.setOnClickListener(new HomeClickListener());

		// Starts loading the interstitial early so it can be ready when the user leaves through
		// back or home.
		DownloadClickIntAdLoader.loadAd(MyWorkActivity.this);
		loadBanner();
	}

	/**
	 * Builds a standard banner in code and places it into the FrameLayout with id adView.
	 */
	private void loadBanner() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		// A non-empty remote-config value wins; if the remote value is "", the unit id falls back
		// to the admob_banner string resource.
		if (!Data.remoteConfig.getString(Data.admob_banner).equals("")) {
			adView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
		} else {
			adView.setAdUnitId(getString(R.string.admob_banner));
		}
		FrameLayout layout = (FrameLayout) findViewById(R.id.adView);
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Returns true when the mobile network is connected, otherwise checks Wi-Fi, and returns false
	 * only when neither reports CONNECTED.
	 */
	public boolean checkInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Below Android M the permission is granted at install time, so the folder is read
		// straight away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			fetchImage();
		} else {
			if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				fetchImage();
			} else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE },
						MY_REQUEST_CODE);
			}

		}
		gallaryAdapter = new Gallary_Adapter(this, Utilities.IMAGEALLARY);
		gridView.setAdapter(gallaryAdapter);
	}

	/**
	 * Clears the shared list before Utilities.listAllImages gets the folder, so repeated resumes
	 * start empty instead of appending duplicates.
	 */
	private void fetchImage() {
		Utilities.IMAGEALLARY.clear();
		// The folder is the external storage root plus the app_name string from the cropper
		// library's resources, for example "<external root>/<app_name>/".
		File dir = new File(android.os.Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(com.edmodo.cropper.R.string.app_name) + "/");
		Utilities.listAllImages(dir);
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int positionInGrid, long id) {
		Intent intent = new Intent(MyWorkActivity.this,
				FullScreenImageActivity.class);
		// The grid position goes out as the "position" extra; it indexes the same shared list the
		// adapter was built on.
		intent.putExtra("position", positionInGrid);
		startActivity(intent);
		finish();
	}

	/**
	 * Unlike checkInternet, this looks only at the active network and also accepts a connection
	 * that is still being set up.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;

	}

	/**
	 * Does not call super; leaving is done by starting MainActivity and finishing this screen,
	 * after the interstitial closes if one is loaded.
	 */
	@SuppressLint("NewApi")
	public void onBackPressed() {
		if (DownloadClickIntAdLoader.isAdLoaded(MyWorkActivity.this)) {
			DownloadClickIntAdLoader.showAd(MyWorkActivity.this, new DownloadClickIntAdLoader.adfinish() {
				@Override
				public void adfinished() {
					// Loads a fresh interstitial once the shown one is finished, so the next exit
					// has one ready.
					DownloadClickIntAdLoader.loadAd(MyWorkActivity.this);
					Intent i = new Intent(MyWorkActivity.this, MainActivity.class);
					startActivity(i);
					finish();
				}
			});
		} else {
			Intent i = new Intent(MyWorkActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() == androidx.appcompat.R.id.home) {
			intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("ToHome", true);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Same exit path as onBackPressed, used by the on-screen back button.
	 */
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DownloadClickIntAdLoader.isAdLoaded(MyWorkActivity.this)) {
				DownloadClickIntAdLoader.showAd(MyWorkActivity.this, new DownloadClickIntAdLoader.adfinish() {
					@Override
					public void adfinished() {
						DownloadClickIntAdLoader.loadAd(MyWorkActivity.this);
						Intent i = new Intent(MyWorkActivity.this, MainActivity.class);
						startActivity(i);
						finish();
					}
				});
			} else {
				Intent i = new Intent(MyWorkActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		}
		
	}
	
	/**
	 * Same exit path as the back button, with no task flags or extras, unlike onClick.
	 */
	class HomeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DownloadClickIntAdLoader.isAdLoaded(MyWorkActivity.this)) {
				DownloadClickIntAdLoader.showAd(MyWorkActivity.this, new DownloadClickIntAdLoader.adfinish() {
					@Override
					public void adfinished() {
						DownloadClickIntAdLoader.loadAd(MyWorkActivity.this);
						Intent i = new Intent(MyWorkActivity.this, MainActivity.class);
						startActivity(i);
						finish();
					}
				});
			} else {
				Intent i = new Intent(MyWorkActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		}
	}
}
