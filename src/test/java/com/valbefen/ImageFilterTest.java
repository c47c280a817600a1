/*
 * Checks the image styles on small generated pictures under Robolectric, comparing raw ARGB arrays
 * read back by px(). It covers every style number from 0 to 18 through ImageFilter, the lomo
 * vignette both through the Java call and the native call, the option arguments of
 * BitmapFilter.changeStyle, flat colour kept up to the edges, and the colour effects of
 * ImageFilters. Most inputs come from photo() or a bitmap erased to one colour, and style() joins
 * changeStyle with px so each case is one call.
 */
package com.valbefen;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.customImageView.ImageFilters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest
{
	/**
	 * Width and height differ, so an output with the two sides swapped fails the size checks.
	 */
	private static final int W = 48, H = 32;

	@Test
	public void everyStyleGivesItsOwnPictureOfTheSameSize()
	{
		Bitmap photo = photo();
		List<int[]> seen = new ArrayList<>();
		// Each output is compared with every earlier one, so two styles giving identical pixels
		// fail with the later style's number in the message.
		for (int n = 0; n <= 18; n++)
		{
			Bitmap out = new ImageFilter(RuntimeEnvironment.getApplication(), photo).applyStyle(n);
			assertEquals(W, out.getWidth());
			assertEquals(H, out.getHeight());
			// Style 0 must hand back the very same Bitmap object, not an equal copy.
			if (n == 0)
				assertSame(photo, out);
			for (int[] other : seen)
				assertFalse("style " + n, Arrays.equals(other, px(out)));
			seen.add(px(out));
		}
	}

	@Test
	public void lomoKeepsTheCentreAndDarkensTheCorners()
	{
		Bitmap photo = photo();
		// The lomo call with argument 1000 is the reference: style 16 must match it at the centre
		// and, at each corner, be at most 30 percent of it plus one in each colour byte.
		int[] colour = px(LomoFilter.changeToLomo(photo, 1000));
		int[] lomo = px(new ImageFilter(RuntimeEnvironment.getApplication(), photo).applyStyle(16));
		// The centre index is 32/2*48 + 48/2 = 792, that is row 16, column 24.
		assertEquals(colour[H / 2 * W + W / 2], lomo[H / 2 * W + W / 2]);
		// The corners are indexes 0, 47, 1488 and 1535; k takes 0, 8 and 16, so blue, green and
		// red are checked and alpha is not.
		for (int i : new int[] {0, W - 1, W * H - W, W * H - 1})
			for (int k = 0; k < 24; k += 8)
				assertTrue((lomo[i] >> k & 0xFF) <= (colour[i] >> k & 0xFF) * 0.3 + 1);
	}

	@Test
	public void nativeLomoFallsSmoothlyFromTheRadiusToAFifth()
	{
		new LomoFilter(); // loads the library
		int w = 41, h = 21;
		int[] in = new int[w * h];
		// Every pixel is grey 200 with alpha 0x80, so the checks below show whether alpha is kept
		// and whether all three channels are treated alike.
		Arrays.fill(in, 0x80C8C8C8);
		// With 41 by 21 pixels, the centre falls on column 20 of row 10, which is the row the loop
		// reads.
		int[] out = NativeFilterFunc.lomoAddBlckRound(in, w, h, 5);
		// The call must leave its input array unchanged.
		assertEquals(0x80C8C8C8, in[0]);
		assertTrue((out[20] & 0xFF) < 200); // top middle: the height counts too
		for (int x = 0; x < w; x++)
		{
			// Index 10*w+x walks the middle row, and d is the distance from the centre column.
			int p = out[10 * w + x], v = p & 0xFF, d = Math.abs(x - 20);
			assertEquals(0x80, p >>> 24);
			assertEquals(v, p >> 16 & 0xFF);
			// Columns x and 40-x must match, so the fall-off is mirror-symmetric about the centre.
			assertEquals(v, out[10 * w + 40 - x] & 0xFF);
			// Within 5 columns of the centre, values stay at 200; beyond that, each value is no
			// brighter than its neighbour one step inward and at least 160-8*(d-5), for example at
			// least 120 at d=10.
			if (d < 5)
				assertEquals(200, v);
			else
				assertTrue(v <= (out[10 * w + x + (x < 20 ? 1 : -1)] & 0xFF) && v >= 160 - 8 * (d - 5));
		}
		// All four corners must land between 38 and 44, close to a fifth of 200.
		for (int i : new int[] {0, w - 1, w * h - w, w * h - 1})
			assertTrue((out[i] & 0xFF) >= 38 && (out[i] & 0xFF) <= 44);
	}

	@Test
	public void optionsAreUsedAsGiven()
	{
		Bitmap photo = photo();
		int[] orig = px(photo);
		// A zero option leaves every pixel unchanged, as do pixelate with 1 and motion blur with
		// two zeros.
		assertArrayEquals(orig, style(photo, BitmapFilter.SHARPEN_STYLE, 0));
		assertArrayEquals(orig, style(photo, BitmapFilter.OLD_STYLE, 0));
		assertArrayEquals(orig, style(photo, BitmapFilter.BLUR_STYLE, 0));
		assertArrayEquals(orig, style(photo, BitmapFilter.MOTION_BLUR_STYLE, 0, 0));
		assertArrayEquals(orig, style(photo, BitmapFilter.PIXELATE_STYLE, 1));
		// With options 10, 20, 8, the pixel at column 10, row 20 gains 120 in red, capped at 255,
		// while the pixel at column 20, row 10 stays as it was.
		int[] light = style(photo, BitmapFilter.LIGHT_STYLE, 10, 20, 8);
		assertEquals(Math.min(255, Color.red(orig[20 * W + 10]) + 120), Color.red(light[20 * W + 10]));
		assertEquals(orig[10 * W + 20], light[10 * W + 20]);
		// Colour here changes only from row to row, so motion blur with options 5, 0 must leave it
		// unchanged, while 0, 5 must change it.
		Bitmap rows = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
				rows.setPixel(x, y, Color.rgb(y * 8, 100, 200 - y * 6));
		assertArrayEquals(px(rows), style(rows, BitmapFilter.MOTION_BLUR_STYLE, 5, 0));
		assertFalse(Arrays.equals(px(rows), style(rows, BitmapFilter.MOTION_BLUR_STYLE, 0, 5)));
	}

	@Test
	public void aPlainPictureStaysPlainUpToItsEdges()
	{
		Bitmap plain = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		int c = Color.rgb(90, 140, 200);
		plain.eraseColor(c);
		// Each case holds the style, the colour every output pixel must have, and then the
		// options. The four blur-like styles keep the plain colour, while relief gives grey 128,
		// sketch gives white and neon gives black, with no exception at the borders.
		Object[][] cases = {{BitmapFilter.BLUR_STYLE, c, 10}, {BitmapFilter.MOTION_BLUR_STYLE, c, 15, 1},
				{BitmapFilter.SHARPEN_STYLE, c, 1.2}, {BitmapFilter.PIXELATE_STYLE, c, 15},
				{BitmapFilter.RELIEF_STYLE, Color.rgb(128, 128, 128)}, {BitmapFilter.SKETCH_STYLE, Color.WHITE},
				{BitmapFilter.NEON_STYLE, Color.BLACK}};
		// copyOfRange drops the first two entries, so {BLUR_STYLE, c, 10} passes only 10 to
		// changeStyle.
		for (Object[] s : cases)
			for (int p : style(plain, (Integer) s[0], Arrays.copyOfRange(s, 2, s.length)))
				assertEquals("style " + s[0], s[1], p);
	}

	@Test
	public void colourFiltersKeepGreysAndLimits()
	{
		ImageFilters f = new ImageFilters();
		// One row holding red, grey 100, white and black, so each effect is seen on a pure hue, a
		// grey and both extremes.
		Bitmap b = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
		int grey = Color.rgb(100, 100, 100);
		b.setPixels(new int[] {Color.RED, grey, Color.WHITE, Color.BLACK}, 0, 4, 0, 0, 4, 1);
		// Tint 120 turns pure red into pure green and leaves the grey, white and black as they
		// were.
		assertArrayEquals(new int[] {Color.GREEN, grey, Color.WHITE, Color.BLACK}, px(f.applyTintEffect(b, 120)));
		assertArrayEquals(px(b), px(f.applyContrastEffect(b, 0)));
		// Contrast 70 pulls grey 100 down to 48 and leaves red, white and black unchanged.
		assertArrayEquals(new int[] {Color.RED, Color.rgb(48, 48, 48), Color.WHITE, Color.BLACK},
				px(f.applyContrastEffect(b, 70)));
		// The expected colours fit multiplying each channel by cyan's channel over 255; for
		// example, red becomes black and grey 100 becomes (0, 100, 100).
		assertArrayEquals(new int[] {Color.BLACK, Color.rgb(0, 100, 100), Color.CYAN, Color.BLACK},
				px(f.applyShadingFilter(b, Color.CYAN)));
	}

	private static int[] style(Bitmap b, int n, Object... options)
	{
		return px(BitmapFilter.changeStyle(b, n, options));
	}

	/** Smooth gradients with a bright disc: edges and flat parts like a photo. */
	private static Bitmap photo()
	{
		Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
			{
				// The disc has its centre at (30, 14), with squared distance under 100, and is
				// blue 220 there; elsewhere blue is 60 + (x*y)%50. Red reaches at most 40+4*47 =
				// 228 and green at most 30+5*31 = 185, so no channel passes 255.
				boolean disc = (x - 30) * (x - 30) + (y - 14) * (y - 14) < 100;
				b.setPixel(x, y, Color.rgb(40 + x * 4, 30 + y * 5, disc ? 220 : 60 + x * y % 50));
			}
		return b;
	}

	private static int[] px(Bitmap b)
	{
		int[] p = new int[b.getWidth() * b.getHeight()];
		// A stride equal to the width gives row-major order, so pixel (x, y) sits at index y*width
		// + x.
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}
}
