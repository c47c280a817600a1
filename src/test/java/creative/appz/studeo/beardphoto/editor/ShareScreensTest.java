/*
 * Covers the share screen and the final screen opened from it, with a local MakerServer serving
 * the promo app list and counting clicks. Each test starts at an editor that saves the static
 * Utils.saveBitmap, follows into the share screen, and waits for its background fetches before
 * checking views. The expected promo packages and names come from a tab-separated file read in
 * setUp, and installing some of them through Host.install changes which appear. Delete and share
 * buttons, the rate popup and the final screen are all driven by clicks, with started intents read
 * back through Robolectric shadows.
 */
package creative.appz.studeo.beardphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitmapUtils.Utils;
import com.evvemex.gender.app.R;
import com.welnoVio.BigNativeAdLoader;

import creative.appz.host.Host;
import local.makerserver.MakerServer;
import local.makerserver.MakerServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** J11 and J12: the share screen with its promo grid from the stand-in server, and the final screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

	/**
	 * Package whose promo list is read, whose clicks the server counts, and whose store page the
	 * rate popup opens.
	 */
	static final String APP = "com.evvemex.gender.app";
	MakerServer server;
	/**
	 * Parallel arrays from the list file: index i holds the package and the shown name of line i.
	 */
	String[] packages, names;

	@Before
	public void setUp() throws Exception {
		server = MakerServerSetting.start();
		Host.providers();
		// Relative to the basedir system property when it is set, else the current folder; column
		// 0 of each line is the package and column 1 the name.
		List<String> lines = Files.readAllLines(new File(System.getProperty("basedir", "."), "stubs/data/applist/" + APP + ".txt").toPath());
		packages = lines.stream().map(l -> l.split("\t")[0]).toArray(String[]::new);
		names = lines.stream().map(l -> l.split("\t")[1]).toArray(String[]::new);
		// The editor here is built without a pick, so this 300x200 blue bitmap is what Save
		// writes.
		Utils.saveBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		Utils.saveBitmap.eraseColor(Color.BLUE);
	}

	/** The editor saves the picture and opens the share screen; its promo fetches are let finish. */
	static ShareImageActivity share() {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		editor.findViewById(R.id.btnSave).performClick();
		ShareImageActivity share = Host.follow(editor);
		AtomicBoolean fetched = new AtomicBoolean();
		// SERIAL_EXECUTOR runs its tasks one at a time, in order, so this marker runs only after
		// the share screen's AsyncTasks queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
		assertTrue(Host.waitFor(fetched::get));
		// Then the main looper gets time to apply the fetched results to the views.
		Host.run(600);
		return share;
	}

	static String title(GridView grid, int position) {
		// Inflates a fresh row for the position and reads its title text.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.title)).getText().toString();
	}

	static Intent shared(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// The started intent wraps the share intent in EXTRA_INTENT, as a chooser does, and that
		// inner intent is returned.
		return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareScreenShowsSharesPromotesAndViews() {
		ShareImageActivity share = share();
		File saved = new File(share.getIntent().getStringExtra("ImagePath"));
		assertNotNull(((ImageView) share.findViewById(R.id.iv_image)).getDrawable());
		// The shared stream must be the file Uri of the saved picture.
		assertEquals(Uri.fromFile(saved), shared(share, R.id.btn_Final_Share).getParcelableExtra(Intent.EXTRA_STREAM));

		GridView apps = share.findViewById(R.id.gridViewapps);
		assertEquals(View.VISIBLE, share.findViewById(R.id.add_scroll).getVisibility());
		// With nothing installed, every listed package is shown.
		assertEquals(packages.length, apps.getAdapter().getCount());
		assertEquals(names[1], title(apps, 1));
		// Counts are read before the click, so the check below needs exactly one new icon click.
		int before = server.clicks(APP, packages[1], "icon");
		apps.getAdapter().getView(1, null, apps).performClick();
		assertEquals("market://details?id=" + packages[1], shadowOf(share).getNextStartedActivity().getDataString());
		// The click reaches the server asynchronously, hence the wait.
		assertTrue(Host.waitFor(() -> server.clicks(APP, packages[1], "icon") == before + 1));

		share.findViewById(R.id.iv_view).performClick();
		CrownFinalScreen screen = Host.follow(share);
		// The final screen opened from View must carry just_check set to true.
		assertTrue(screen.getIntent().getBooleanExtra("just_check", false));
	}

	@Test
	public void installedPromoAppIsLeftOutWithItsName() {
		Host.install(packages[0]);
		GridView apps = share().findViewById(R.id.gridViewapps);
		// The installed first package is left out, and the rest keep their order: name i moves to
		// position i - 1.
		assertEquals(packages.length - 1, apps.getAdapter().getCount());
		for (int i = 1; i < packages.length; i++) {
			assertEquals(names[i], title(apps, i - 1));
		}
	}

	@Test
	public void noPromoAppLeftShowsTheNativeAdArea() {
		for (String pkg : packages) {
			Host.install(pkg);
		}
		ShareImageActivity share = share();
		// With every promo package installed the promo scroll is hidden and the native ad area
		// shown, yet no native ad is ready.
		assertEquals(View.GONE, share.findViewById(R.id.add_scroll).getVisibility());
		assertEquals(View.VISIBLE, share.findViewById(R.id.admob_native_main_layout).getVisibility());
		assertFalse(BigNativeAdLoader.isreadytoshow());
	}

	@Test
	public void networkOffShowsTheToast() {
		// Clears the active network just before the screen is built.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ShareImageActivity share = share();
		assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, share.findViewById(R.id.add_scroll).getVisibility());
	}

	@Test
	public void deleteRemovesThePictureAndGoesHome() {
		ShareImageActivity share = share();
		File saved = new File(share.getIntent().getStringExtra("ImagePath"));
		// Delete, confirmed with the positive button, removes the file, finishes the share screen
		// and starts home.
		share.findViewById(R.id.btn_Final_Delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> !saved.exists()));
		assertTrue(share.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensTheRatePopup() {
		ShareImageActivity share = share();
		share.onBackPressed();
		// Back shows the rate popup; its yes button opens the store's market URI while activity
		// checks are off.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
		assertEquals("market://details?id=" + APP, shadowOf(share).getNextStartedActivity().getDataString());
		// Rating keeps the share screen open.
		assertFalse(share.isFinishing());

		String web = "https://play.google.com/store/apps/details?id=" + APP;
		// Only the web store URL resolves; with checkActivities on, the market URI cannot start,
		// so yes must open the web URL instead.
		shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		share.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
		assertEquals(web, shadowOf(share).getNextStartedActivity().getDataString());
		// The back button shows the popup too; its no button goes home and finishes the share
		// screen.
		share.findViewById(R.id.btnBack).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.no).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		assertTrue(share.isFinishing());
	}

	@Test
	public void finalScreenShowsSharesDeletesAndGoesBack() {
		ShareImageActivity share = share();
		File saved = new File(share.getIntent().getStringExtra("ImagePath"));
		share.findViewById(R.id.iv_view).performClick();
		CrownFinalScreen screen = Host.follow(share);
		assertNotNull(((ImageView) screen.findViewById(R.id.iv_image)).getDrawable());
		assertEquals(Uri.fromFile(saved), shared(screen, R.id.btn_Final_Share).getParcelableExtra(Intent.EXTRA_STREAM));
		// Back on the final screen finishes it without starting anything, leaving the share screen
		// underneath.
		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		share.findViewById(R.id.iv_view).performClick();
		CrownFinalScreen again = Host.follow(share);
		// Delete from the final screen, once confirmed, removes the file and starts home.
		again.findViewById(R.id.btn_Final_Delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> !saved.exists()));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		share.findViewById(R.id.iv_view).performClick();
		// Opened again after the delete, the final screen's drawable holds a null bitmap, as the
		// file no longer exists.
		assertNull(((BitmapDrawable) ((ImageView) Host.<CrownFinalScreen>follow(share).findViewById(R.id.iv_image)).getDrawable()).getBitmap());
	}
}
