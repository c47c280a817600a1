/*
 * Drives the saved-pictures screen and the full-screen viewer under Robolectric. JPEGs are written
 * into a folder named after the app on external storage, listed into the static
 * Utilities.IMAGEALLARY, shown in a GridView and paged in a ViewPager. setUp resets that list and
 * the captured wallpaper before each test and creates the folder. The Wallpaper shadow records the
 * bitmap the viewer sets, so its width tells which file was chosen. assertOpens checks the class
 * of the next started activity.
 */
package creative.appz.Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdView;
import com.welnoVio.DownloadClickIntAdLoader;

import creative.appz.host.Host;
import creative.appz.studeo.beardphoto.editor.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

/** J13 (My Work), J14 (the full-screen viewer) and J18 (no ad fills; ad-gated exits go straight on). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWorkTest.Wallpaper.class)
public class MyWorkTest {

	/** Holds the wallpaper, in place of Robolectric's own shadow, which needs a class that SDK 35 lacks. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		/**
		 * The last bitmap passed to setBitmap, or null when the viewer has set none since setUp.
		 */
		static Bitmap held;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
			held = bitmap;
			return 1;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private File dir;

	@Before
	public void setUp() {
		Host.providers();
		// A new list: a viewer left from an earlier test keeps the one it pages through.
		Utilities.IMAGEALLARY = new java.util.ArrayList<String>();
		Wallpaper.held = null;
		// The folder the screens are expected to list, named after the app_name string.
		dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
		dir.mkdirs();
	}

	private void grant() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Saves a JPEG whose width tells it apart. */
	private String save(String name, int width) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Every picture is 10 pixels high and blank, so only the width tells the files apart,
			// for example a.jpg 10, b.jpg 20 and c.jpg 30.
			Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private static void assertOpens(Class<?> next, Activity from) {
		// getNextStartedActivity removes the intent from the queue, so consecutive calls check
		// consecutive starts.
		assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myWorkListsSavedPicturesAndATapOpensTheViewerThere() throws Exception {
		grant();
		String a = save("a.jpg", 10), b = save("b.jpg", 20), c = save("c.jpg", 30);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btn_mywork).performClick();
		MyWorkActivity work = Host.follow(home);

		GridView grid = work.findViewById(R.id.gridSavedGallary);
		// The list is expected in reverse order of saving.
		assertEquals(Arrays.asList(c, b, a), Utilities.IMAGEALLARY);
		assertEquals(3, grid.getChildCount());
		// Tapping position 1 (b.jpg) must finish My Work and open the viewer on page 1.
		shadowOf(grid).performItemClick(1);
		FullScreenImageActivity viewer = Host.follow(work);
		assertTrue(work.isFinishing());
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void onlyJpgFilesAreListedOnceAndOnlyWithReadPermission() throws Exception {
		String a = save("a.jpg", 10);
		// Only lower-case .jpg is listed: b.JPG, c.jpeg and d.png are left out.
		save("b.JPG", 10);
		save("c.jpeg", 10);
		save("d.png", 10);
		ActivityController<MyWorkActivity> work = Robolectric.buildActivity(MyWorkActivity.class).setup();
		// Without permission, the screen asks for read storage and lists nothing.
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(work.get()).getLastRequestedPermission().requestedPermissions[0]);
		assertTrue(Utilities.IMAGEALLARY.isEmpty());
		grant();
		// Two resume cycles after the grant must still leave a single entry, so listing again on
		// resume must not append duplicates.
		work.pause().resume();
		work.pause().resume();
		assertEquals(Collections.singletonList(a), Utilities.IMAGEALLARY);
		assertEquals(1, ((GridView) work.get().findViewById(R.id.gridSavedGallary)).getAdapter().getCount());
	}

	@Test
	public void viewerStepsSetsTheWallpaperSharesAndDeletes() throws Exception {
		String a = save("a.jpg", 10), b = save("b.jpg", 20), c = save("c.jpg", 30);
		// The viewer test fills the list directly, with no permission granted and no My Work
		// screen.
		Utilities.listAllImages(dir);
		FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class).setup().get();
		ViewPager pager = viewer.findViewById(R.id.pager);
		View prev = viewer.findViewById(R.id.ivImageBack), next = viewer.findViewById(R.id.ivImageNext);
		assertEquals(0, pager.getCurrentItem());
		// The back arrow is hidden on the first page and the next arrow on the last page.
		assertEquals(View.GONE, prev.getVisibility());
		next.performClick();
		assertEquals(View.VISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.GONE, next.getVisibility());

		viewer.findViewById(R.id.ivSetAs).performClick();
		// Page 2 of the list c, b, a is a.jpg, hence a width of 10.
		assertEquals(10, Wallpaper.held.getWidth());
		prev.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, next.getVisibility());
		// Share from page 1 must send b.jpg as a file Uri inside a chooser.
		viewer.findViewById(R.id.ivShare).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(b)), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// Delete removes b.jpg from disk and from the list, sets RESULT_OK and finishes the
		// viewer.
		viewer.findViewById(R.id.ivDelete).performClick();
		assertFalse(new File(b).exists());
		assertEquals(Arrays.asList(c, a), Utilities.IMAGEALLARY);
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void noAdFillsAndEveryAdGatedExitGoesStraightOn() throws Exception {
		grant();
		save("a.jpg", 10);
		MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
		Host.run(100);
		// The banner is the first child of the ad container; having no children of its own means
		// no ad was filled.
		AdView banner = (AdView) ((ViewGroup) work.findViewById(R.id.adView)).getChildAt(0);
		assertEquals(0, banner.getChildCount());
		assertFalse(DownloadClickIntAdLoader.isAdLoaded(work));
		// Back, home and system back must each start MainActivity directly, since no interstitial
		// is loaded.
		work.findViewById(R.id.btn_back1).performClick();
		assertOpens(MainActivity.class, work);
		work.findViewById(R.id.home).performClick();
		assertOpens(MainActivity.class, work);
		work.onBackPressed();
		assertOpens(MainActivity.class, work);

		FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class).setup().get();
		Host.run(100);
		assertEquals(0, ((ViewGroup) ((ViewGroup) viewer.findViewById(R.id.adView)).getChildAt(0)).getChildCount());
		// In the viewer, the back button and system back return to My Work, while home goes to
		// MainActivity.
		viewer.findViewById(R.id.ivBack).performClick();
		assertOpens(MyWorkActivity.class, viewer);
		viewer.findViewById(R.id.iv_Home).performClick();
		assertOpens(MainActivity.class, viewer);
		viewer.onBackPressed();
		assertOpens(MyWorkActivity.class, viewer);
	}
}
