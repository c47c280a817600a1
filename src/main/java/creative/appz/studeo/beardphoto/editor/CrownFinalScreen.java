/*
 * Shows a saved photo whose file path arrives as the "ImagePath" intent extra, and lets the user
 * go back, share or delete it. onCreate decodes the file into an ImageView, wires the buttons
 * through findById, asks DownloadClickIntAdLoader to load a full-screen ad and adds a banner. Back
 * and delete both check that loader first: if an ad is loaded, the follow-up step runs in its
 * adfinished callback after another load is requested; otherwise it runs at once. The "just_check"
 * extra makes back simply close the screen instead of returning to MainActivity.
 */
package creative.appz.studeo.beardphoto.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnoVio.DownloadClickIntAdLoader;

import java.io.File;

public class CrownFinalScreen extends Activity {

	ImageView iv_image, btnBack, btn_Final_Delete, btn_Final_Share;
	Bitmap bmp;
	TextView final_title;

	private ImageView btnback;
	String ImagePath;
	Uri selectedImageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crown_final_screen);
		// findById binds this same view again, and its listener replaces this one; both only call
		// onBackPressed, so the behaviour is the same.
		btnback = (ImageView) findViewById(R.id.btnBack);
		btnback.setOnClickListener(new OnCreateBackListener());
		findById();

		ImagePath = getIntent().getStringExtra("ImagePath");
		bmp = BitmapFactory.decodeFile(ImagePath);
		// The copy gives a mutable ARGB_8888 bitmap, since decodeFile may return an immutable one.
		// A missing or undecodable file gives null, and the screen shows no picture.
		if (bmp != null) {
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
		iv_image.setImageBitmap(bmp);

		 // The load is requested here so that an ad may be ready when back or delete is pressed.
		 DownloadClickIntAdLoader.loadAd(this);
		 loadBanner();
	}


	/**
	 * super is not called, so the screen closes only through the finish calls in the branches
	 * below.
	 */
	public void onBackPressed() {

					if (getIntent().getBooleanExtra("just_check", false)) {
						finish();
					} else {

						if (DownloadClickIntAdLoader.isAdLoaded(this)) {
							// Navigation waits for the adfinished callback, so the screen stays up
							// while the ad is shown; a new load is requested first so a later back
							// or delete can show an ad again.
							DownloadClickIntAdLoader.showAd(this, new DownloadClickIntAdLoader.adfinish() {
								@Override
								public void adfinished() {

									DownloadClickIntAdLoader.loadAd(CrownFinalScreen.this);
									Intent mainActivity = new Intent(CrownFinalScreen.this, MainActivity.class);
									// CLEAR_TOP removes the activities above an existing
									// MainActivity in the task, so back from there does not return
									// to this screen.
									mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(mainActivity);
									finish();

								}
							});
						}else{


							Intent mainActivity=new Intent(CrownFinalScreen.this,MainActivity.class);
							mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(mainActivity);
							finish();
							}

					}
	}





	class OnCreateBackListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			onBackPressed();
		}
	}

	void findById() {

		Typeface localTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular_0.ttf");
		iv_image = (ImageView) findViewById(R.id.iv_image);
		final_title = (TextView) findViewById(R.id.final_title);

		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new FindByIdBackListener());
		btn_Final_Share = (ImageView) findViewById(R.id.btn_Final_Share);
		btn_Final_Share.setOnClickListener(new ShareButtonListener());

		btn_Final_Delete = (ImageView) findViewById(R.id.btn_Final_Delete);
		btn_Final_Delete.setOnClickListener(new DeleteButtonListener());
	}

	class FindByIdBackListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	class DeleteButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Same ad gate as back: the delete confirmation appears after the ad finishes, or
			// straight away when no ad is loaded.
			if (DownloadClickIntAdLoader.isAdLoaded(CrownFinalScreen.this)) {
				DownloadClickIntAdLoader.showAd(CrownFinalScreen.this, new DownloadClickIntAdLoader.adfinish() {
					@Override
					public void adfinished() {
						DownloadClickIntAdLoader.loadAd(CrownFinalScreen.this);
						DeleteConfirmListener listener = new DeleteConfirmListener();
						new AlertDialog.Builder(CrownFinalScreen.this)
								.setMessage("Delete this Photo?")
								.setPositiveButton("Yes", listener)
								.setNegativeButton("No", listener).show();
					}
				});
			} else {
				DeleteConfirmListener listener = new DeleteConfirmListener();
				new AlertDialog.Builder(CrownFinalScreen.this)
						.setMessage("Delete this Photo?")
						.setPositiveButton("Yes", listener)
						.setNegativeButton("No", listener).show();
			}
		}

		class DeleteConfirmListener implements
				DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				// Only Yes deletes; No does nothing more, and the dialog closes because a button
				// was pressed.
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						deleteFile();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
				}
			}
		}
	}

	/**
	 * The path is read again from the intent extras, not from the ImagePath field, though both
	 * come from the same extra.
	 */
	public void deleteFile() {
		String imagePath = getIntent().getExtras().getString("ImagePath");

		File deleteFileName = new File(imagePath);

		// A missing file skips the deletion, the toast and MainActivity, but finish below still
		// closes the screen.
		if (deleteFileName.exists()) {
			if (deleteFileName.delete()) {
				Log.e("-->", "file Deleted :" + imagePath);
				Toast.makeText(getApplicationContext(),
						"Delete Successfully..", Toast.LENGTH_LONG).show();
				finish();
				Intent mainIntent = new Intent(getApplicationContext(),
						MainActivity.class);
				// On success the activity stack is cleared and MainActivity is started again, so
				// the deleted photo cannot be reached with back.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mainIntent);

			} else {
				Log.e("-->", "file not Deleted :" + imagePath);
			}
		}
		// Runs in every case, so a failed delete also closes the screen with only a log entry.
		finish();
	}

	class ShareButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The share subject is the app_name string from the cropper library's resources.
			String shareBody = CrownFinalScreen.this.getResources().getString(
					com.edmodo.cropper.R.string.app_name);

			Intent sharingIntent = new Intent(
					Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					shareBody);
			// A file Uri for the same path is attached as EXTRA_STREAM, and the chooser lets the
			// user pick the target app.
			Uri screenshotUri = Uri.fromFile(new File(ImagePath));
			sharingIntent.setType("image/jpg");
			sharingIntent.putExtra(Intent.EXTRA_STREAM,
					screenshotUri);
			startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		}

	}

	@Override
	protected void onDestroy() {
		// Undoes the keep-screen-on flag set in onCreate.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	private void loadBanner() {
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);

		// A banner id from remote config is used when it is non-empty; otherwise the id from the
		// app's resources is used.
		if (!Data.remoteConfig.getString(Data.admob_banner).equals(""))
			mAdView.setAdUnitId(Data.remoteConfig.getString(Data.admob_banner));
		else
			mAdView.setAdUnitId(getString(R.string.admob_banner));

		// The banner is created in code and put into the adView FrameLayout from the layout before
		// its request is sent.
		FrameLayout adView = (FrameLayout) findViewById(R.id.adView);
		adView.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
}
