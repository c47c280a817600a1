/*
 * Drives the gift flow end to end. It launches through the splash with the local server running,
 * taps the gift button on home and follows the screen that opens. It then checks the grid, the
 * store intent sent by the third cell, and that back closes the screen.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.evvemex.gender.app.R;

import creative.appz.host.Host;
import creative.appz.studeo.beardphoto.editor.MainActivity;
import local.makerserver.MakerServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: the gift screen lists the maker's apps; a tap opens the store. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	@Test
	public void giftScreenListsTheAppsAndATapOpensTheStore() throws Exception {
		MakerServerSetting.start();
		Host.providers();
		MainActivity home = Host.launch();
		home.findViewById(R.id.btn_gitft).performClick();
		ActivityMainGift gift = Host.follow(home);

		GridView grid = gift.findViewById(R.id.grid_gift);
		// getChildCount counts laid-out cells, so all three must fit on screen.
		assertEquals(3, grid.getChildCount());
		grid.getChildAt(2).performClick();
		Intent store = shadowOf(gift).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.maker.mustachebooth"), store.getData());
		gift.findViewById(R.id.btn_back_gift).performClick();
		assertTrue(gift.isFinishing());
	}
}
