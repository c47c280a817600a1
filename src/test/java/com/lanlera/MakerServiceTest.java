/*
 * Checks the app's service calls against the local server, whose answers come from files under
 * stubs. The app list call must give packages and names in file order, and the category call must
 * list a folder's entries sorted. The click counter call must raise the server's count by exactly
 * one. A second test stops the server and checks that the two list calls give null and the
 * category call gives an empty array. It then starts the server again.
 */
package com.lanlera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import creative.appz.crown.online.URLsearch;
import creative.appz.host.Host;
import local.makerserver.MakerServer;
import local.makerserver.MakerServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Issue #3: the app's SOAP calls reach the stand-in server and read answers made from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MakerServiceTest {

	static final File STUBS = new File(System.getProperty("basedir", "."), "stubs");
	static final String APP = "com.evvemex.gender.app";

	@Test
	public void eachCallReadsItsAnswerFromTheData() throws Exception {
		MakerServer server = MakerServerSetting.start();
		List<String> lines = Files.readAllLines(new File(STUBS, "data/applist/" + APP + ".txt").toPath());
		// Each stub line is split on tabs, with the package first and the display name second.
		String[] packages = lines.stream().map(l -> l.split("\t")[0]).toArray(String[]::new);
		String[] names = lines.stream().map(l -> l.split("\t")[1]).toArray(String[]::new);
		String[] categories = new File(STUBS, "www/www.stickerframes.example/FlowerCrownSticker/category").list();
		// Sorted because File.list gives no fixed order, and the category call is expected to
		// answer in sorted order.
		Arrays.sort(categories);

		Java_ConstantsBanner.PACKAGE_NAME = APP;
		Java_URLsearchBanner search = new Java_URLsearchBanner();
		assertArrayEquals(packages, search.get_app_packagename_listbanner_icon());
		assertArrayEquals(names, search.get_app_packagename_listbanner());
		assertArrayEquals(categories, new URLsearch().get_url_as_asked("FlowerCrownSticker", "category", 0));
		// A third argument of 1 gives the same list without its first entry.
		assertArrayEquals(Arrays.copyOfRange(categories, 1, categories.length),
				new URLsearch().get_url_as_asked("FlowerCrownSticker", "category", 1));

		// The count is taken first so the check depends only on this click.
		int before = server.clicks(APP, packages[0], "icon");
		new Java_Request_clickcounter(packages[0], APP, "icon").execute();
		// execute runs in the background, and waitFor idles the main looper until the count rises.
		assertTrue(Host.waitFor(() -> server.clicks(APP, packages[0], "icon") == before + 1));
		// After another 500 ms the count must still be exactly one higher, which shows the call
		// was not repeated.
		Host.run(500);
		assertEquals(before + 1, server.clicks(APP, packages[0], "icon"));
	}

	@Test
	public void serverDownGivesNullLists() throws Exception {
		MakerServerSetting.start();
		MakerServerSetting.stop();
		try {
			Java_ConstantsBanner.PACKAGE_NAME = APP;
			assertNull(new Java_URLsearchBanner().get_app_packagename_listbanner_icon());
			assertNull(new Java_URLsearchBanner().get_app_packagename_listbanner());
			assertEquals(0, new URLsearch().get_url_as_asked("FlowerCrownSticker", "category", 0).length);
		} finally {
			// Started again in finally, so later tests in the same run find the server up.
			MakerServerSetting.start();
		}
	}
}
