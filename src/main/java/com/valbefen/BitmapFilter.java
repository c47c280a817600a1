package com.valbefen;

import android.graphics.Bitmap;

/**
 * The pixel filters behind ImageFilter's style numbers. Each returns a new ARGB_8888 bitmap of the
 * source's size; alpha stays, neighbours beyond the picture's edge repeat the edge pixel.
 */
public class BitmapFilter
{
	public static final int GRAY_STYLE = 1;
	/** Options: centre x, centre y, radius. */
	public static final int LIGHT_STYLE = 3;
	/** Option: block size in pixels. */
	public static final int PIXELATE_STYLE = 4;
	public static final int INVERT_STYLE = 5;
	public static final int RELIEF_STYLE = 6;
	/** Option: strength (0 leaves the picture as it is). */
	public static final int SHARPEN_STYLE = 7;
	/** Option: share of sepia, 0 to 1. */
	public static final int OLD_STYLE = 8;
	/** Options: x and y reach of the smear. */
	public static final int MOTION_BLUR_STYLE = 9;
	public static final int SKETCH_STYLE = 10;
	/** Option: box radius in pixels. */
	public static final int BLUR_STYLE = 11;
	public static final int POSTERIZE_STYLE = 12;
	public static final int NEON_STYLE = 13;
	/** Option: radius kept bright around the centre. */
	public static final int LOMO_STYLE = 16;

	private static final double[][] SEPIA = {{0.393, 0.769, 0.189}, {0.349, 0.686, 0.168}, {0.272, 0.534, 0.131}};

	/** Numbers without a filter give an unchanged copy. */
	public static Bitmap changeStyle(Bitmap bmp, int styleNo, Object... options)
	{
		if (styleNo == LOMO_STYLE)
			return LomoFilter.changeToLomo(bmp, num(options, 0));
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] src = new int[w * h];
		bmp.getPixels(src, 0, w, 0, 0, w, h);
		int[] out;
		if (styleNo == MOTION_BLUR_STYLE)
			out = smear(src, w, h, (int) num(options, 0), (int) num(options, 1));
		else if (styleNo == BLUR_STYLE)
		{
			int r = (int) num(options, 0);
			out = smear(smear(src, w, h, r, 0), w, h, 0, r);
		}
		else
		{
			int[] soft = styleNo == SHARPEN_STYLE ? smear(smear(src, w, h, 1, 0), w, h, 0, 1) : src;
			out = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
				{
					int p = src[y * w + x];
					int rgb = p & 0xFF000000;
					for (int k = 0; k < 3; k++)
					{
						long v = Math.round(channel(styleNo, src, soft, w, h, x, y, k, options));
						rgb |= (int) Math.max(0, Math.min(255, v)) << (16 - 8 * k);
					}
					out[y * w + x] = rgb;
				}
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, w, 0, 0, w, h);
		return result;
	}

	/** Channel k (0 red, 1 green, 2 blue) of the filtered pixel at x, y, before clamping. */
	private static double channel(int styleNo, int[] src, int[] soft, int w, int h, int x, int y, int k, Object[] options)
	{
		int p = src[y * w + x];
		int c = ch(p, k);
		switch (styleNo)
		{
			case GRAY_STYLE:
				return ch(p, 3);
			case LIGHT_STYLE:
			{
				double d = Math.hypot(x - num(options, 0), y - num(options, 1));
				double r = num(options, 2);
				return d < r ? c + 120 * (1 - d / r) : c;
			}
			case PIXELATE_STYLE:
			{
				int s = (int) num(options, 0);
				return ch(at(src, w, h, x - x % s + s / 2, y - y % s + s / 2), k);
			}
			case INVERT_STYLE:
				return 255 - c;
			case RELIEF_STYLE:
				return 128 + ch(at(src, w, h, x + 1, y + 1), 3) - ch(at(src, w, h, x - 1, y - 1), 3);
			case SHARPEN_STYLE:
				return c + num(options, 0) * (c - ch(soft[y * w + x], k));
			case OLD_STYLE:
			{
				double sepia = SEPIA[k][0] * ch(p, 0) + SEPIA[k][1] * ch(p, 1) + SEPIA[k][2] * ch(p, 2);
				return c + num(options, 0) * (sepia - c);
			}
			case SKETCH_STYLE:
				return 255 - sobel(src, w, h, x, y, 3);
			case POSTERIZE_STYLE:
				return Math.round(c / 85.0) * 85;
			case NEON_STYLE:
				return sobel(src, w, h, x, y, k);
			default:
				return c;
		}
	}

	/** Channel k of a pixel: 0 red, 1 green, 2 blue, 3 luminance. */
	private static int ch(int p, int k)
	{
		if (k == 3)
			return (299 * ch(p, 0) + 587 * ch(p, 1) + 114 * ch(p, 2)) / 1000;
		return p >> (16 - 8 * k) & 0xFF;
	}

	/** The pixel at x, y, taking the nearest edge pixel for points outside the picture. */
	private static int at(int[] px, int w, int h, int x, int y)
	{
		return px[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
	}

	private static double num(Object[] options, int i)
	{
		return ((Number) options[i]).doubleValue();
	}

	/** Sobel gradient magnitude of channel k around x, y. */
	private static double sobel(int[] px, int w, int h, int x, int y, int k)
	{
		double gx = 0, gy = 0;
		for (int j = -1; j <= 1; j++)
			for (int i = -1; i <= 1; i++)
			{
				int c = ch(at(px, w, h, x + i, y + j), k) * (i == 0 || j == 0 ? 2 : 1);
				gx += i * c;
				gy += j * c;
			}
		return Math.hypot(gx, gy);
	}

	/**
	 * Averages each pixel with samples spread evenly along the line from -(dx, dy) to (dx, dy),
	 * max(|dx|, |dy|) on each side. Alpha stays.
	 */
	private static int[] smear(int[] src, int w, int h, int dx, int dy)
	{
		int n = Math.max(1, Math.max(Math.abs(dx), Math.abs(dy)));
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
			{
				int r = 0, g = 0, b = 0;
				for (int s = -n; s <= n; s++)
				{
					int p = at(src, w, h, x + s * dx / n, y + s * dy / n);
					r += ch(p, 0);
					g += ch(p, 1);
					b += ch(p, 2);
				}
				int m = 2 * n + 1;
				out[y * w + x] = src[y * w + x] & 0xFF000000 | r / m << 16 | g / m << 8 | b / m;
			}
		return out;
	}
}
