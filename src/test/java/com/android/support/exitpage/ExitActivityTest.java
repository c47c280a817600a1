/*
 * Tests the exit page that home's back press opens, with the feed served by the local server.
 * openExitPage holds the feed's background work until the search word is typed, so the word is in
 * place when the feed arrives. search types a new word and lets posted work settle. click hands
 * the exit result back to home. The three tests cover three cases: the full list with a search
 * that opens the store, a search typed before loading with its fallback to recommendations, and a
 * page without a feed, where rate and back behave differently.
 */
package com.android.support.exitpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.adapter.SecondRecyclerAdapter;

import creative.appz.host.Host;
import creative.appz.studeo.beardphoto.editor.MainActivity;
import local.makerserver.MakerServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The exit page (J15), opened by back on the home screen, with the stand-in server's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExitActivityTest {

	MainActivity home;
	ExitActivity exit;
	RecyclerView list;

	@Before
	public void openHome() throws Exception {
		MakerServerSetting.start();
		Host.providers();
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the page and types the word before the feed is read. */
	void openExitPage(String word, int rows) {
		List<Runnable> feed = new ArrayList<>();
		// Background tasks are queued instead of run, so the feed cannot finish before the word is
		// typed; they run right after.
		ShadowPausedAsyncTask.overrideExecutor(feed::add);
		home.onBackPressed();
		exit = Host.follow(home);
		list = exit.findViewById(R.id.lib_exit_list);
		((EditText) exit.findViewById(R.id.lib_exit_search)).setText(word);
		feed.forEach(Runnable::run);
		// Waits until the adapter has the expected row count, then lets posted work run for 100 ms
		// so the rows get bound.
		assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == rows));
		Host.run(100);
	}

	void search(String word, int rows) {
		((EditText) exit.findViewById(R.id.lib_exit_search)).setText(word);
		Host.run(100);
		assertEquals(rows, list.getAdapter().getItemCount());
	}

	/**
	 * findViewHolderForAdapterPosition finds only laid-out rows, which is why the class runs on a
	 * 2000dp-high screen.
	 */
	View row(int position) {
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	/** The page closes and home gets its result, as Android hands it back. */
	void click(int button) {
		exit.findViewById(button).performClick();
		assertTrue(exit.isFinishing());
		// Robolectric does not deliver the result on its own, so exit's intent and result code are
		// passed to home by hand.
		shadowOf(home).receiveResult(exit.getIntent(), shadowOf(exit).getResultCode(), null);
	}

	@Test
	public void homeBackListsTheFeedSearchesOpensAnAppAndExits() {
		// Position 0 is a title row, so apps start at 1, and the first three show a rank drawable
		// on their left.
		openExitPage("", 10);
		for (int i = 1; i <= 3; i++) {
			assertNotNull(((TextView) row(i).findViewById(R.id.app_rank)).getCompoundDrawables()[0]);
		}
		assertEquals("Photo Frames", text(1, R.id.app_name));
		assertEquals(4, ((GridView) row(4).findViewById(R.id.gv)).getAdapter().getCount());
		assertEquals("5 Mustache Booth", text(5, R.id.app_rank) + " " + text(5, R.id.app_name));

		// The match ignores case: "PHOTO" finds two names, which with the title row makes 3 rows.
		search("PHOTO", 3);
		assertEquals("Search Found 2 apps", text(0, R.id.title));
		assertEquals("Photo Frames", text(1, R.id.app_name));
		assertEquals("Photo Blur", text(2, R.id.app_name));
		row(2).performClick();
		assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("name=Exit Click Photo Blur"));
		assertEquals("market://details?id=com.example.maker.photoblur", shadowOf(exit).getNextStartedActivity().getDataString());

		click(R.id.lib_exit_btn_exit);
		assertTrue(home.isFinishing());
	}

	@Test
	public void searchWaitsForTheFeedCountsMatchesFallsBackToRecommendedAndClearsToTheList() {
		// The word typed before the feed loaded is still applied once the feed arrives: two
		// matches plus the title.
		openExitPage("maker", 3);
		assertEquals("Search Found 2 apps", text(0, R.id.title));
		assertEquals("Meme Maker", text(2, R.id.app_name));
		search("meme", 2);
		assertEquals("Search Found 1 app", text(0, R.id.title));
		// With no match there are six rows: the zero-count title, a "We Recommended" title and
		// four apps.
		search("nothing like it", 6);
		assertEquals("Search Found 0 apps", text(0, R.id.title));
		assertEquals("We Recommended", text(1, R.id.title));
		assertEquals("Color Splash", text(2, R.id.app_name));
		// Clearing the search brings back the full list under SecondRecyclerAdapter, with the grid
		// row at position 4.
		search("", 10);
		assertTrue(list.getAdapter() instanceof SecondRecyclerAdapter);
		assertEquals("Photo Frames", text(1, R.id.app_name));
		assertNotNull(row(4).findViewById(R.id.gv));
	}

	@Test
	public void withoutTheFeedRateOpensTheStoreListingAndBackOnlyReturns() {
		// With the server stopped the feed fails, the page logs that under tag msg and the list
		// stays empty.
		MakerServerSetting.stop();
		openExitPage("", 0);
		assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("msg").stream().anyMatch(l -> l.msg.startsWith("exit feed not loaded"))));
		// Rate finishes the page, and once home gets the result it opens its own store listing.
		click(R.id.lib_exit_btn_rate);
		assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

		// Back gives a result that leaves home open and starts no screen.
		openExitPage("", 0);
		exit.onBackPressed();
		assertTrue(exit.isFinishing());
		shadowOf(home).receiveResult(exit.getIntent(), shadowOf(exit).getResultCode(), null);
		assertFalse(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
