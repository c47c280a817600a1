/*
 * Checks the colour grid adapter against the assets in the color folder. Four swatches must show
 * the expected colours, and each tap must move the selected mark to the tapped cell.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvemex.gender.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J20: the colour swatch grid over assets/color/. */
@RunWith(RobolectricTestRunner.class)
public class FontListAdapterTest {

	@Test
	public void swatchesShowTheColorAssetsAndATapMarksTheTappedOneOnly() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(activity);
		grid.setNumColumns(4);
		grid.setAdapter(new FontListAdapter(activity, Arrays.asList(activity.getAssets().list("color"))));
		activity.setContentView(grid);
		// Idling the main looper lets the grid lay out its children before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, grid.getChildCount());
		int[] colors = {Color.rgb(30, 136, 229), Color.rgb(67, 160, 71), Color.rgb(229, 57, 53), Color.rgb(253, 216, 53)};
		for (int i = 0; i < 4; i++) {
			ImageView swatch = grid.getChildAt(i).findViewById(R.id.ivpip_tiny);
			// The colour is read from the swatch's background bitmap, while its foreground
			// drawable carries the selection mark checked below.
			assertEquals(colors[i], ((BitmapDrawable) swatch.getBackground()).getBitmap().getPixel(24, 24));
			swatch.performClick();
			// Only cells up to the current one are checked: the tapped cell must show thumb_select
			// and each earlier cell must be back to color_thumb.
			for (int j = 0; j <= i; j++) {
				ImageView cell = grid.getChildAt(j).findViewById(R.id.ivpip_tiny);
				int mark = j == i ? R.drawable.thumb_select : R.drawable.color_thumb;
				// Comparing constant states tests which resource each drawable came from, since
				// getDrawable builds a new object on each call.
				assertSame(activity.getDrawable(mark).getConstantState(), cell.getDrawable().getConstantState());
			}
		}
	}
}
