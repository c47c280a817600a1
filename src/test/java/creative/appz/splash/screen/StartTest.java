/*
 * Follows app start from the splash screen to the home grid of the maker's other apps, which are
 * fetched from the local maker server that setUp starts. AdData's two static lists, icon URLs and
 * store links, are emptied before each test because the fetch fills them and the tests read them
 * directly. assertGrid then checks the home screen: more than one app fills the grid and hides
 * noIn, while one app or none leaves the grid without an adapter and shows noIn.
 */
package creative.appz.splash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.evvemex.gender.app.R;

import creative.appz.host.Host;
import creative.appz.studeo.beardphoto.editor.MainActivity;
import local.makerserver.MakerServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** J1: from the launcher, through the maker's app list, to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The prefix every fetched icon URL is expected to carry.
	 */
	private static final String ICONS = "http://appcounter.example/applist/icons/";

	@Before
	public void setUp() throws Exception {
		MakerServerSetting.start();
		Host.providers();
		AdData.data_more_app_icon = new ArrayList<String>();
		AdData.data_more_app_link = new ArrayList<String>();
	}

	private static void assertGrid(MainActivity home, int apps) {
		GridView grid = home.findViewById(R.id.gridView);
		// The threshold is more than one app: 3 or 2 fill the grid, while 1 or 0 show noIn.
		assertEquals(apps > 1 ? View.GONE : View.VISIBLE, home.findViewById(R.id.noIn).getVisibility());
		if (apps > 1) {
			assertEquals(apps, grid.getAdapter().getCount());
		} else {
			assertNull(grid.getAdapter());
		}
	}

	@Test
	public void launcherFetchesTheMakersAppsThenOpensHome() {
		MainActivity home = Host.launch();
		assertEquals(Arrays.asList(ICONS + "com.example.maker.photoframes.png", ICONS + "com.example.maker.hairstyle.png",
				ICONS + "com.example.maker.mustachebooth.png"), AdData.data_more_app_icon);
		// Links keep the same order as the icons, so entry 1 is the hairstyle app.
		assertEquals("market://details?id=com.example.maker.hairstyle", AdData.data_more_app_link.get(1));
		assertGrid(home, 3);
	}

	@Test
	public void installedAppsAreLeftOutAndOneLeftShowsNoIn() {
		// With photoframes installed, two apps remain; with hairstyle also installed, only
		// mustachebooth is left, so noIn shows.
		Host.install("com.example.maker.photoframes");
		assertGrid(Host.launch(), 2);
		Host.install("com.example.maker.hairstyle");
		MainActivity home = Host.launch();
		assertEquals(Collections.singletonList("market://details?id=com.example.maker.mustachebooth"), AdData.data_more_app_link);
		assertGrid(home, 1);
	}

	@Test
	public void offlineGoesStraightOnAndAFailedFetchEmptiesTheLists() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the splash screen must start MainActivity as soon as it is
		// created.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		shadowOf(cm).setActiveNetworkInfo(online);
		// The lists are filled beforehand and the server is stopped, so the failed fetch must
		// empty both lists rather than keep stale entries.
		AdData.data_more_app_icon.addAll(Arrays.asList(ICONS + "a.png", ICONS + "b.png"));
		AdData.data_more_app_link.addAll(Arrays.asList("market://details?id=a", "market://details?id=b"));
		MakerServerSetting.stop();
		assertGrid(Host.launch(), 0);
		assertTrue(AdData.data_more_app_icon.isEmpty() && AdData.data_more_app_link.isEmpty());
	}
}
