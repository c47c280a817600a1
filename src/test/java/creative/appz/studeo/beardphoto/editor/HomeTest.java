/*
 * Checks where each home-screen control leads and how the OneSignal push handler cancels
 * notifications, under Robolectric with the maker server started and external storage mounted
 * unless a test changes it. tap clicks a view and takes the next plain start; tapForResult clicks
 * and takes the next start-for-result; assertView checks a VIEW intent and its URI. The storage
 * buttons need both storage permissions granted before openHome; otherwise they open the
 * permission screen.
 */
package creative.appz.studeo.beardphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ActivityMainGift;
import com.android.support.exitpage.ExitActivity;
import com.evvemex.gender.app.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import creative.appz.Album.MyWorkActivity;
import creative.appz.host.Host;
import local.makerserver.MakerServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** J2 (home screen) and J17 (push handler of mApp). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static final String STORE = "market://details?id=";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MakerServerSetting.start();
		Host.providers();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static MainActivity openHome() {
		MainActivity home = Host.launch();
		Host.run(100);
		return home;
	}

	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static IntentForResult tapForResult(Activity a, int id) {
		// The intent that tap returns is not used here.
		tap(a, id);
		return shadowOf(a).getNextStartedActivityForResult();
	}

	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(uri), intent.getData());
	}

	@Test
	public void homeTapsReachTheirNextStep() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity home = openHome();

		IntentForResult pick = tapForResult(home, R.id.btnGallary);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MainActivity.RESULT_FROM_GALLERY, pick.requestCode);
		IntentForResult shot = tapForResult(home, R.id.btnCamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		assertEquals(MainActivity.RESULT_FROM_CAMERA, shot.requestCode);
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera output must be a content Uri under the app's own provider authority.
		assertEquals("com.evvemex.gender.app.provider", out.getAuthority());
		assertEquals(MyWorkActivity.class.getName(), tap(home, R.id.btn_mywork).getComponent().getClassName());
		assertView(STORE + "com.evvemex.gender.app", tap(home, R.id.btn_rateus));
		assertView("http://appcounter.example/privacypolicy.html", tap(home, R.id.lay_privacy_policy));
		assertEquals(ActivityMainGift.class.getName(), tap(home, R.id.btn_gitft).getComponent().getClassName());
		((GridView) home.findViewById(R.id.gridView)).getChildAt(1).performClick();
		assertView(STORE + "com.example.maker.hairstyle", shadowOf(home).getNextStartedActivity());

		// Back starts the exit screen for result with request code 19999. Result 39999 must open
		// the app's store page and keep home open, and result 29999 must finish home.
		home.onBackPressed();
		IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
		assertEquals(19999, exit.requestCode);
		shadowOf(home).receiveResult(exit.intent, 39999, null);
		assertView(STORE + "com.evvemex.gender.app", shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
		shadowOf(home).receiveResult(exit.intent, 29999, null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void cameraWritesToInternalFilesWhenExternalStorageIsUnmounted() {
		// With storage unmounted, temp.jpg goes under getFilesDir, the Uri uses the internal_files
		// path, and the static mFileTemp holds that file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity home = openHome();

		IntentForResult shot = tapForResult(home, R.id.btnCamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content://com.evvemex.gender.app.provider/internal_files/temp.jpg", out.toString());
		assertEquals(new java.io.File(app.getFilesDir(), "temp.jpg"), MainActivity.mFileTemp);
	}

	@Test
	public void storageTapsWaitForPermissionAndRateFallsBackToTheWebStore() {
		MainActivity home = openHome();
		// No permission has been granted, so each storage button must open PermissionsActivity
		// instead.
		for (int id : new int[] { R.id.btnGallary, R.id.btnCamera, R.id.btn_mywork }) {
			assertEquals(PermissionsActivity.class.getName(), tap(home, id).getComponent().getClassName());
		}

		String web = "https://play.google.com/store/apps/details?id=com.evvemex.gender.app";
		// checkActivities(true) makes starts with no resolving activity fail; only the web URL
		// resolves, so rating must fall back to it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		shadowOf(app).checkActivities(true);
		assertView(web, tap(home, R.id.btn_rateus));
		home.onBackPressed();
		IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
		// A cancelled exit result keeps home open.
		shadowOf(home).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
		assertFalse(home.isFinishing());
		shadowOf(home).receiveResult(exit.intent, 39999, null);
		assertView(web, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void pushForAnInstalledAppIsCancelledOthersStay() {
		Host.install("com.example.maker.hairstyle");
		NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		// The notification uses id 7, the same id that push() puts on every notification it
		// builds.
		manager.notify(7, new Notification());

		// A push with no URL, or for an app that is not installed, leaves the notification; a push
		// for the installed app cancels it.
		OneSignal.notificationReceived(push(null));
		OneSignal.notificationReceived(push("https://play.google.com/store/apps/details?id=com.example.maker.absent"));
		assertEquals(1, shadowOf(manager).size());
		OneSignal.notificationReceived(push("https://play.google.com/store/apps/details?id=com.example.maker.hairstyle"));
		assertEquals(0, shadowOf(manager).size());
	}

	private static OSNotification push(String launchURL) {
		OSNotification n = new OSNotification();
		n.payload.launchURL = launchURL;
		n.androidNotificationId = 7;
		return n;
	}
}
