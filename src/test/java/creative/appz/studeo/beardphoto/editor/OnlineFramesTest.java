/*
 * Exercises downloading crowns and category frames from the local frame server. The crown and
 * category screens fill their grids from it, and a tap saves the picture under the app's files
 * directory and returns its file URI in the result extra "nam", which each caller passes on. WWW
 * points at the server's document folder, so saved bytes can be compared with the served file.
 * Conditions that depend on the server are checked through Host.waitFor.
 */
package creative.appz.studeo.beardphoto.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.adapter.Category_ImageAdapter;
import com.evvemex.gender.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import creative.appz.host.Host;
import creative.appz.stickers.StickerGridActivity;
import local.makerserver.MakerServerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J9 and J10: crowns and categories from the stand-in frame server, downloaded into the app's files. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFramesTest {

	/**
	 * Uses the basedir property when set, otherwise the working directory.
	 */
	static final File WWW = new File(System.getProperty("basedir", "."), "stubs/www");

	@Before
	public void setUp() throws Exception {
		MakerServerSetting.start();
		Host.providers();
	}

	static void tap(GridView grid, int position) {
		// getView with no convertView builds a fresh cell, and clicking it reaches the cell's own
		// listener without laying out the grid.
		grid.getAdapter().getView(position, null, grid).performClick();
	}

	static int count(Activity a, int grid) {
		GridView g = a.findViewById(grid);
		// A grid with no adapter counts as empty, so a screen that never got data reads 0.
		return g.getAdapter() == null ? 0 : g.getAdapter().getCount();
	}

	static byte[] bytes(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	@Test
	public void downloadButtonDownloadsACrownAndHandsItOn() throws Exception {
		StickerGridActivity stickers = Robolectric.buildActivity(StickerGridActivity.class).setup().get();
		stickers.findViewById(R.id.download_crown).performClick();
		// peek leaves the intent queued, so Host.follow below still sees it.
		Intent asked = shadowOf(stickers).peekNextStartedActivity();
		OnlineCrown crowns = Host.follow(stickers);
		assertTrue(Host.waitFor(() -> count(crowns, R.id.CrownGrid) == 3));
		tap(crowns.findViewById(R.id.CrownGrid), 2);
		assertTrue(Host.waitFor(crowns::isFinishing));

		// Saved files go into a folder named after the file, then the file itself inside it.
		File stored = new File(crowns.getFilesDir(), "cakeandroid/rose_crown.png/rose_crown.png");
		assertArrayEquals(bytes(new File(WWW, "www.stickerframes.example/FlowerCrownSticker/crown/rose_crown.png")), bytes(stored));
		// Passing the crown screen's result back must make the sticker screen set the same URI as
		// its own result.
		shadowOf(stickers).receiveResult(asked, Activity.RESULT_OK, shadowOf(crowns).getResultIntent());
		assertEquals("file://" + stored.getPath(), shadowOf(stickers).getResultIntent().getStringExtra("nam"));
	}

	@Test
	public void storedCrownReturnsAtOnceAndIsListedOnce() throws Exception {
		File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cakeandroid/gold_crown.png/gold_crown.png");
		stored.getParentFile().mkdirs();
		// A one-byte file already stored makes the tap finish at once, with no waiting, and the
		// grid must still hold three entries.
		Files.write(stored.toPath(), new byte[] {1});
		StickerGridActivity stickers = Robolectric.buildActivity(StickerGridActivity.class).setup().get();
		stickers.findViewById(R.id.download_crown).performClick();
		Intent asked = shadowOf(stickers).peekNextStartedActivity();
		OnlineCrown crowns = Host.follow(stickers);
		assertTrue(Host.waitFor(() -> count(crowns, R.id.CrownGrid) == 3));
		tap(crowns.findViewById(R.id.CrownGrid), 0);
		assertTrue(crowns.isFinishing());
		shadowOf(stickers).receiveResult(asked, Activity.RESULT_OK, shadowOf(crowns).getResultIntent());
		assertEquals("file://" + stored.getPath(), shadowOf(stickers).getResultIntent().getStringExtra("nam"));
	}

	@Test
	public void serverDownAtTheTapKeepsTheCrownScreen() throws Exception {
		OnlineCrown crowns = Robolectric.buildActivity(OnlineCrown.class).setup().get();
		assertTrue(Host.waitFor(() -> count(crowns, R.id.CrownGrid) == 3));
		// The server stops after the list has loaded, so the download at the tap fails: the dialog
		// closes, the screen stays, and no file is written.
		MakerServerSetting.stop();
		tap(crowns.findViewById(R.id.CrownGrid), 0);
		assertTrue(Host.waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing()));
		assertFalse(crowns.isFinishing());
		File stored = new File(crowns.getFilesDir(), "cakeandroid/daisy_crown.png/daisy_crown.png");
		assertFalse(stored.exists());

		// The failed download is not listed as stored: the next visit downloads it.
		MakerServerSetting.start();
		OnlineCrown again = Robolectric.buildActivity(OnlineCrown.class).setup().get();
		assertTrue(Host.waitFor(() -> count(again, R.id.CrownGrid) == 3));
		tap(again.findViewById(R.id.CrownGrid), 0);
		assertTrue(Host.waitFor(again::isFinishing));
		assertTrue(stored.exists());
	}

	@Test
	public void serverDownListsOnlyStoredCrowns() throws Exception {
		// Only an empty gold_crown folder exists and the server is down; both grids must then hold
		// a single entry.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "cakeandroid/gold_crown.png").mkdirs();
		MakerServerSetting.stop();
		OnlineCrown crowns = Robolectric.buildActivity(OnlineCrown.class).setup().get();
		OnlineCategory categories = Robolectric.buildActivity(OnlineCategory.class).setup().get();
		assertTrue(Host.waitFor(() -> count(categories, R.id.PipGrid) == 1));
		assertEquals(1, count(crowns, R.id.CrownGrid));
	}

	@Test
	public void categoryDownloadReturnsToTheEditor() throws Exception {
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		FrameLayout flEditor = editor.findViewById(R.id.flEditor);
		// The sticker count before the round trip; the category result must add exactly one.
		int stickers = flEditor.getChildCount();
		editor.findViewById(R.id.btnOnline).performClick();
		Intent askedCategory = shadowOf(editor).peekNextStartedActivity();
		OnlineCategory categories = Host.follow(editor);
		assertTrue(Host.waitFor(() -> count(categories, R.id.PipGrid) == 3));
		tap(categories.findViewById(R.id.PipGrid), 1);
		Intent askedSub = shadowOf(categories).peekNextStartedActivity();
		SubCategory frames = Host.follow(categories);
		// Category 1 is titled Daisies and lists two frames; its second frame is saved under
		// Daisies/daisy2.png/daisy2.png.
		assertEquals("Daisies", ((TextView) frames.findViewById(R.id.txt_edit_title)).getText().toString());
		assertTrue(Host.waitFor(() -> count(frames, R.id.PipGrid) == 2));
		tap(frames.findViewById(R.id.PipGrid), 1);
		assertTrue(Host.waitFor(frames::isFinishing));

		File stored = new File(frames.getFilesDir(), "Daisies/daisy2.png/daisy2.png");
		assertArrayEquals(bytes(new File(WWW, "www.frames-host.example/FlowerCrownSticker/Daisies/daisy2.png")), bytes(stored));
		// The result travels from frames to categories to the editor, each one passing on the same
		// URI.
		shadowOf(categories).receiveResult(askedSub, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
		assertEquals("file://" + stored.getPath(), shadowOf(categories).getResultIntent().getStringExtra("nam"));
		shadowOf(editor).receiveResult(askedCategory, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
		assertEquals(stickers + 1, flEditor.getChildCount());
	}

	@Test
	public void categoryGridBuiltWithTheImageLoaderOpensTheTappedCategory() {
		OnlineCategory categories = Robolectric.buildActivity(OnlineCategory.class).setup().get();
		assertTrue(Host.waitFor(() -> count(categories, R.id.PipGrid) == 3));
		GridView grid = categories.findViewById(R.id.PipGrid);
		// Swapping in Category_ImageAdapter over the same frameList and shared ImageLoader must
		// still open the tapped category, named in the "nam" extra.
		grid.setAdapter(new Category_ImageAdapter(categories, categories.frameList, ImageLoader.getInstance()));
		tap(grid, 1);
		assertEquals("Daisies", shadowOf(categories).getNextStartedActivity().getStringExtra("nam"));
	}

	@Test
	public void networkOffShowsTheToastAndNoCategory() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network, the screen shows the toast and leaves the grid empty.
		shadowOf(cm).setActiveNetworkInfo(null);
		OnlineCategory categories = Robolectric.buildActivity(OnlineCategory.class).setup().get();
		Host.run(1000);
		assertEquals("No internet! Please turn on internet", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(categories, R.id.PipGrid));
	}
}
