/*
 * Drives the app's photo screens end to end with Robolectric: the gallery or the camera feeds the
 * crop screen, the crop or free-hand cut-out feeds the editor, and the editor's stickers, filters
 * and save reach the share screen. Each test builds its starting screen, clicks real views,
 * delivers activity results by hand with shadowOf(...).receiveResult, and hands each started
 * intent to Host.follow to get the next screen. The helpers pick, done and editor chain those
 * steps, so most tests begin at the crop screen or the editor with a solid-colour picture.
 * Pictures are written to real files first, because the screens read them back from disk.
 */
package creative.appz.studeo.beardphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bitmapUtils.Utils;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.evvemex.gender.app.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.zalvotor.Smart_CutPasteUtils;

import creative.appz.host.Host;
import creative.appz.stickers.StickerGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;

/** Jobs J3-J8: gallery or camera -> crop (rectangle or free-hand) -> editor (stickers, filters) -> save -> share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {
	/**
	 * Granted in home(); the denial test reports these two, in this order, as denied, so its
	 * results array also has two entries.
	 */
	private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Marks external storage mounted, because the camera file, the free-hand crops and the
		// saved JPEG are all placed under Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With no active network info, every test in this file runs offline.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Host.providers();
	}

	@Test
	public void galleryPickReachesTheCropScreen() throws Exception {
		// A 300x200 picture is small enough to be shown at its own width, so the crop screen's
		// bitmap keeps width 300 and its centre pixel stays red.
		Bitmap shown = shown(pick(solid(300, 200, Color.RED)).findViewById(com.edmodo.cropper.R.id.ImageView_image));
		assertEquals(300, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(150, 100));
	}

	@Test
	public void cameraShotReachesTheCropScreen() throws Exception {
		MainActivity home = home();
		home.findViewById(R.id.btnCamera).performClick();
		Intent shoot = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		// The capture intent names the file the camera must write; the test writes that file
		// itself before delivering RESULT_OK with no data, since the photo travels through the
		// file and not through the result.
		assertEquals("temp.jpg", ((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
		write(solid(300, 200, Color.BLUE), MainActivity.mFileTemp);
		shadowOf(home).receiveResult(shoot, Activity.RESULT_OK, null);
		Bitmap shown = shown(Host.follow(home).findViewById(com.edmodo.cropper.R.id.ImageView_image));
		assertEquals(300, shown.getWidth());
		// The picture went through JPEG, which is lossy, so blue is checked within 2 rather than
		// exactly.
		assertEquals(255, Color.blue(shown.getPixel(150, 100)), 2);
	}

	@Test
	public void smallerCropWindowGivesSmallerPhotoAndBackReturnsHome() throws Exception {
		CropImageActivity crop = pick(solid(300, 200, Color.RED));
		// Done is first pressed with the untouched crop window, to learn the width the editor gets
		// for the whole picture.
		int whole = shown(done(crop).ivPhoto).getWidth();
		// Right edge of the crop window, and the vertical middle between its top and bottom edges,
		// as the point to grab.
		float right = Edge.RIGHT.getCoordinate(), y = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
		// Dragging the right edge left by half the window width halves the window, for example a
		// 300-wide window whose right edge moves 150 to the left.
		trace(crop.findViewById(com.edmodo.cropper.R.id.CropOverlayView), right, y, right - Edge.getWidth() / 2, y);
		Bitmap half = shown(done(crop).ivPhoto);
		// The second Done on the same crop screen should give about half the first width; the
		// tolerance of 3 absorbs rounding of the edge coordinates.
		assertEquals(whole / 2f, half.getWidth(), 3);
		assertEquals(Color.RED, half.getPixel(half.getWidth() / 2, half.getHeight() / 2));

		// Back starts the home screen and finishes the crop screen, rather than only finishing it.
		crop.findViewById(R.id.btnBack).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void freeHandCutOutReachesTheEditor() throws Exception {
		CropImageActivity crop = pick(solid(300, 200, Color.RED));
		crop.findViewById(R.id.btnFreeHand).performClick();
		// Peeked, not taken, so the same request intent can be answered with the free-hand
		// screen's result once that screen has finished.
		Intent request = shadowOf(crop).peekNextStartedActivity();
		ZalvoTor free = Host.follow(crop);
		// Host.run(600) comes before any use of free.cv; the taps test below exercises the buttons
		// before this point.
		Host.run(600);
		// A closed rectangle from (60,130) to (260,260), ending where it began, so the cut-out is
		// 200 wide.
		trace(free.cv, 60, 130, 260, 130, 260, 260, 60, 260, 60, 130);
		free.findViewById(R.id.button1).performClick();
		// The cut-out is expected as crop0.png in the Crops folder under the app's external data
		// folder.
		File crop0 = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Crops/crop0.png");
		// Polls until the file decodes, so the test does not read a half-written PNG.
		assertTrue(Host.waitFor(() -> BitmapFactory.decodeFile(crop0.getPath()) != null));
		free.findViewById(R.id.btnNext).performClick();
		assertTrue(free.isFinishing());

		// The free-hand result goes back to the crop screen, which is then expected to open the
		// editor.
		EditorActivity editor = answer(crop, request, free);
		Bitmap photo = shown(editor.ivPhoto);
		// The editor must show the very bitmap object held by the crop view, not an equal copy.
		assertSame(free.cv.getCropedBitmap(), photo);
		// 200 is the traced rectangle's width; 4 allows for the stroke's edges.
		assertEquals(200, photo.getWidth(), 4);
		assertEquals(Color.RED, photo.getPixel(100, 60));
	}

	@Test
	public void nextWithoutACutOutShowsTheHint() throws Exception {
		CropImageActivity crop = pick(solid(300, 200, Color.RED));
		crop.findViewById(R.id.btnFreeHand).performClick();
		ZalvoTor free = Host.follow(crop);
		Host.run(600);
		// The flag is set first, so that its being false afterwards proves the 2-pixel stroke
		// below cleared it.
		Smart_CutPasteUtils.isPathSelected = true;
		trace(free.cv, 100, 150, 102, 151);
		assertFalse(Smart_CutPasteUtils.isPathSelected);
		// With no usable path, Next must show the hint dialog and leave the free-hand screen open.
		free.findViewById(R.id.btnNext).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(free.isFinishing());
	}

	@Test
	public void freeHandScreenTakesTapsBeforeItsCropViewIsBuiltAndAnUnboundedMeasure() throws Exception {
		CropImageActivity crop = pick(solid(300, 200, Color.RED));
		crop.findViewById(R.id.btnFreeHand).performClick();
		ZalvoTor free = Host.follow(crop);
		// A crop file already exists, yet Erase and Next are tapped before Host.run, while the
		// crop view is not built; the screen must survive both taps and stay open.
		write(solid(10, 10, Color.RED), new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Crops/crop0.png"));
		free.findViewById(R.id.btn_erase).performClick();
		free.findViewById(R.id.btnNext).performClick();
		assertFalse(free.isFinishing());

		Host.run(600);
		// An UNSPECIFIED spec of size 0 gives the view no bound, and it must then measure to the
		// full display width and height.
		int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		free.cv.measure(unbounded, unbounded);
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, free.cv.getMeasuredWidth());
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, free.cv.getMeasuredHeight());
	}

	/**
	 * Swaps in DeviceAssetList, so the sticker grid sees asset folders as a device lists them.
	 */
	@Test
	@Config(shadows = DeviceAssetList.class)
	public void bundledAndOnlineStickersAreDraggedOverThePhoto() throws Exception {
		EditorActivity editor = editor(solid(300, 200, Color.BLUE));
		editor.findViewById(R.id.btnSticker).performClick();
		// Peeked so the same request can be answered with the grid's result after the pick.
		Intent request = shadowOf(editor).peekNextStartedActivity();
		StickerGridActivity stickers = Host.follow(editor);
		GridView grid = stickers.findViewById(R.id.gridView1);
		// The grid is expected to hold 3 items.
		assertEquals(3, grid.getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("assets://stickers/beard/beard_brown.png", shadowOf(stickers).getResultIntent().getStringExtra("nam"));
		answer(editor, request, stickers);

		editor.findViewById(R.id.btnOnline).performClick();
		File online = write(solid(40, 40, Color.GREEN), new File(app.getFilesDir(), "crown/green.png"));
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("nam", "file://" + online.getPath()));

		ViewGroup photoArea = editor.flEditor;
		// After the two stickers the photo area holds 3 children; children 1 and 2 are the bundled
		// and the online sticker, in the order they were added.
		assertEquals(3, photoArea.getChildCount());
		assertEquals(Color.rgb(121, 72, 32), shown(photoArea.getChildAt(1)).getPixel(100, 75));
		assertEquals(Color.GREEN, shown(photoArea.getChildAt(2)).getPixel(20, 20));
		for (int i = 1; i < 3; i++) {
			View sticker = photoArea.getChildAt(i);
			float x = sticker.getX(), y = sticker.getY();
			// Each sticker is dragged by (+50, +30) in its own coordinates, from (10,10) to
			// (60,40); its position must move by the same amounts, within half a pixel.
			trace(sticker, 10, 10, 60, 40);
			assertEquals(x + 50, sticker.getX(), 0.5);
			assertEquals(y + 30, sticker.getY(), 0.5);
		}
	}

	@Test
	public void filterChangesThePhoto() throws Exception {
		EditorActivity editor = editor(solid(300, 200, Color.RED));
		ViewGroup filters = editor.findViewById(R.id.llFilters);
		// The filter strip is expected to hold 19 buttons.
		assertEquals(19, filters.getChildCount());
		filters.getChildAt(1).performClick();
		int gray = shown(editor.ivPhoto).getPixel(50, 50);
		// Equal red and green on a pure red photo mean filter 1 turned it to a shade of gray.
		assertEquals(Color.red(gray), Color.green(gray));
		assertTrue(gray != Color.RED);
	}

	@Test
	public void eachFilterStartsFromTheHandedPhoto() throws Exception {
		EditorActivity editor = editor(solid(300, 200, Color.RED));
		ViewGroup filters = editor.findViewById(R.id.llFilters);
		// Filter 1 (gray) runs first, so exact cyan after filter 5, and exact red after filter 0,
		// show that each filter started again from the red photo the editor was given.
		filters.getChildAt(1).performClick();
		filters.getChildAt(5).performClick();
		assertEquals(Color.CYAN, shown(editor.ivPhoto).getPixel(50, 50));
		filters.getChildAt(0).performClick();
		assertEquals(Color.RED, shown(editor.ivPhoto).getPixel(50, 50));
	}

	@Test
	public void saveWritesTheJpegWithTheStickerAndShareDeletesIt() throws Exception {
		EditorActivity editor = editor(solid(300, 200, Color.BLUE));
		editor.findViewById(R.id.btnOnline).performClick();
		File sticker = write(solid(40, 40, Color.GREEN), new File(app.getFilesDir(), "crown/green.png"));
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("nam", "file://" + sticker.getPath()));
		// Lets the sticker settle on the photo before Save.
		Host.run(100);
		editor.findViewById(R.id.btnSave).performClick();

		// The share screen is peeked, not taken, so Host.follow can still open it below; its
		// "ImagePath" extra holds the saved file's path.
		File saved = new File(shadowOf(editor).peekNextStartedActivity().getStringExtra("ImagePath"));
		// The JPEG goes into a folder named after the app_name string, directly under external
		// storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));
		// The static EditorActivity.mImageSavedUri must point at that same file.
		assertEquals(Uri.fromFile(saved), EditorActivity.mImageSavedUri);
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(shown(editor.ivPhoto).getWidth(), jpeg.getWidth());
		// The centre comes from the green sticker and the corner from the blue photo; both are
		// checked within 3 because of the JPEG compression.
		assertEquals(255, Color.green(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)), 3);
		assertEquals(255, Color.blue(jpeg.getPixel(5, 5)), 3);

		ShareImageActivity share = Host.follow(editor);
		// Delete asks first; the positive button confirms, and the file must then disappear.
		share.findViewById(R.id.btn_Final_Delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> !saved.exists()));
	}

	@Test
	public void deniedStoragePermissionOpensNothing() {
		// Built without granting the storage permissions, so each button has to ask for them
		// first.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int button : new int[] {R.id.btnGallary, R.id.btnCamera}) {
			home.findViewById(button).performClick();
			// Each button opens the permission screen instead of its own action.
			PermissionsActivity ask = Host.follow(home);
			assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ask).getNextStartedActivity().getAction());
			// Request code 1 with both storage permissions denied; the permission screen must
			// finish and home must start nothing.
			ask.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
			assertTrue(ask.isFinishing());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void cameraShotTakenSidewaysIsShownUpright() throws Exception {
		// A 300x200 camera file whose EXIF tag says rotate by 90 degrees.
		MainActivity.mFileTemp = write(solid(300, 200, Color.BLUE), new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
		ExifInterface exif = new ExifInterface(MainActivity.mFileTemp.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The static selectedImageUri may still hold an earlier test's pick; clearing it leaves
		// MainActivity.mFileTemp as the crop screen's source.
		Utils.selectedImageUri = null;
		Bitmap shown = shown(Host.start(new Intent(app, CropImageActivity.class)).findViewById(com.edmodo.cropper.R.id.ImageView_image));
		// Width and height come out swapped, 200 by 300, once the rotation is applied.
		assertEquals(200, shown.getWidth());
		assertEquals(300, shown.getHeight());
	}

	@Test
	public void bigPictureIsDecodedAtTheSizeTheScreenNeeds() throws Exception {
		// The larger side of the display in pixels.
		int screen = Math.max(app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
		int side = shown(pick(solid(8 * screen, 4 * screen, Color.RED)).findViewById(com.edmodo.cropper.R.id.ImageView_image)).getWidth();
		// A picture 8 times that side wide must be decoded at least as wide as the screen but less
		// than twice as wide; for a side of 1000 the 8000-wide picture must show between 1000 and
		// 1999 pixels wide.
		assertTrue(side >= screen && side / 2 < screen);
	}

	/** The home screen with the storage permission granted. */
	private MainActivity home() {
		// The grant comes before the screen is built, so its buttons go straight to their actions.
		shadowOf(app).grantPermissions(STORAGE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Home, gallery, the picture picked: the crop screen. */
	private CropImageActivity pick(Bitmap picture) throws IOException {
		MainActivity home = home();
		home.findViewById(R.id.btnGallary).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		// Gallery must ask for ACTION_PICK; the picked file is written to the cache folder as a
		// PNG and handed back as a file Uri in the result data.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File file = write(picture, new File(app.getCacheDir(), "picked.png"));
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertTrue(home.isFinishing());
		// Home is expected to finish once it has opened the crop screen.
		return Host.follow(home);
	}

	/**
	 * Done on a crop screen is expected to open the editor, which is returned.
	 */
	private static EditorActivity done(CropImageActivity crop) {
		crop.findViewById(R.id.btnDone).performClick();
		return Host.follow(crop);
	}

	private EditorActivity editor(Bitmap picture) throws IOException {
		return done(pick(picture));
	}

	/** Hands the result that the called screen finished with to its caller; returns what the caller opens next. */
	private static <T extends Activity> T answer(Activity caller, Intent request, Activity called) {
		// Hands back the called screen's result code and intent on the caller's original request;
		// returns null when the caller opens nothing next.
		shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
		return shadowOf(caller).peekNextStartedActivity() == null ? null : Host.follow(caller);
	}

	/** A finger put down at the first point, moved through the others and lifted at the last. */
	private static void trace(View v, float... xy) {
		// xy holds x,y pairs: the first pair is ACTION_DOWN, the last is ACTION_UP and the rest
		// are ACTION_MOVE; with a single pair only DOWN is sent, since i == 0 is checked first.
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// A MOVE at the lift point precedes the UP, so a view that only follows MOVE events
			// reaches the last point even when just two points are given.
			if (action == MotionEvent.ACTION_UP) {
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
			}
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
		}
	}

	/**
	 * Throws ClassCastException if the drawable is not a BitmapDrawable, and NullPointerException
	 * if there is none.
	 */
	private static Bitmap shown(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	/**
	 * ARGB_8888 filled with one colour, so any pixel can be checked exactly before compression.
	 */
	private static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static File write(Bitmap bitmap, File file) throws IOException {
		// Creates any missing folders, such as Crops or crown, before writing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG for names ending in .png, otherwise JPEG at quality 100; JPEG stays lossy, hence
			// the tolerances on JPEG colours.
			bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	/**
	 * Lists asset folders as a device does ("stickers" holds "beard"). Robolectric 4.18's port of the
	 * apk's asset listing gives the paths of the files below instead ("beard/beard_brown.png").
	 */
	@Implements(android.content.res.AssetManager.class)
	public static class DeviceAssetList extends ShadowArscAssetManager14 {
		@Implementation
		protected static String[] nativeList(long ptr, String path) throws IOException {
			// Keeps only the first path segment of each name, in a TreeSet that drops duplicates
			// and sorts, so "beard/beard_brown.png" and any other file under beard collapse into
			// one "beard".
			TreeSet<String> names = new TreeSet<>();
			for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
				names.add(name.split("/")[0]);
			}
			return names.toArray(new String[0]);
		}
	}
}
