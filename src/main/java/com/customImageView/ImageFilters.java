package com.customImageView;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Whole-picture colour filters. Each returns a new ARGB_8888 bitmap of the source's size; alpha stays. */
public class ImageFilters
{
	/** Multiplies each channel by the colour's: Color.CYAN drops red, Color.YELLOW drops blue. */
	public Bitmap applyShadingFilter(Bitmap source, int shadingColor)
	{
		int[] px = pixels(source);
		for (int i = 0; i < px.length; i++)
			px[i] = pack(px[i], Color.red(px[i]) * Color.red(shadingColor) / 255.0,
					Color.green(px[i]) * Color.green(shadingColor) / 255.0,
					Color.blue(px[i]) * Color.blue(shadingColor) / 255.0);
		return bitmap(source, px);
	}

	/** Spreads channels away from mid-grey by ((100 + value) / 100)^2, so 0 leaves them as they are. */
	public Bitmap applyContrastEffect(Bitmap source, double value)
	{
		double contrast = Math.pow((100 + value) / 100, 2);
		int[] px = pixels(source);
		for (int i = 0; i < px.length; i++)
			px[i] = pack(px[i], (Color.red(px[i]) - 127.5) * contrast + 127.5,
					(Color.green(px[i]) - 127.5) * contrast + 127.5,
					(Color.blue(px[i]) - 127.5) * contrast + 127.5);
		return bitmap(source, px);
	}

	/** Turns each colour's hue by degree degrees about the grey axis; greys stay. */
	public Bitmap applyTintEffect(Bitmap source, int degree)
	{
		double cos = Math.cos(Math.toRadians(degree));
		double sin = Math.sin(Math.toRadians(degree));
		double same = cos + (1 - cos) / 3;
		double next = (1 - cos) / 3 - sin / Math.sqrt(3);
		double prev = (1 - cos) / 3 + sin / Math.sqrt(3);
		int[] px = pixels(source);
		for (int i = 0; i < px.length; i++)
		{
			int r = Color.red(px[i]), g = Color.green(px[i]), b = Color.blue(px[i]);
			px[i] = pack(px[i], same * r + next * g + prev * b, prev * r + same * g + next * b,
					next * r + prev * g + same * b);
		}
		return bitmap(source, px);
	}

	private static int[] pixels(Bitmap source)
	{
		int[] px = new int[source.getWidth() * source.getHeight()];
		source.getPixels(px, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		return px;
	}

	private static Bitmap bitmap(Bitmap source, int[] px)
	{
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		result.setPixels(px, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		return result;
	}

	/** Pixel p's alpha with the given channels, rounded and clamped to 0..255. */
	private static int pack(int p, double r, double g, double b)
	{
		return Color.argb(Color.alpha(p), clamp(r), clamp(g), clamp(b));
	}

	private static int clamp(double v)
	{
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}
}
