/*
 * Turns an integer style code into a filtered bitmap, working on the bitmap given at construction.
 * Some codes go to shading, contrast or tint methods of an ImageFilters instance. Others go to
 * BitmapFilter.changeStyle with fixed parameters, and any code not listed is passed to changeStyle
 * as the style itself.
 */
package com.valbefen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.customImageView.ImageFilters;

public class ImageFilter
{
	/**
	 * Static, so constructing another instance replaces the bitmap that every existing instance
	 * filters.
	 */
	static Bitmap originBitmap;
	Context context;
	ImageFilters imgFilter = new ImageFilters();
	Bitmap changeBitmap;
	public ImageFilter(Context context, Bitmap bmp)
	{
		originBitmap = bmp;
		this.context = context;
	}

	public Bitmap applyStyle(int type)
	{
		switch (type)
		{
			case 0:
				// Code 0 hands back the source bitmap object itself, not a copy.
				changeBitmap = originBitmap;
				break;
			case 2:
                changeBitmap = imgFilter.applyShadingFilter(originBitmap, Color.CYAN);
				break;
			case 3:
			{
				int w = originBitmap.getWidth();
				int h = originBitmap.getHeight();
				// The extra arguments come from the image size: a 300x200 image passes 100, 100
				// and 150.
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.LIGHT_STYLE, w / 3, h / 2, w / 2);
				break;
			}
			case 4:
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.PIXELATE_STYLE, 15);
				break;
			case 7:
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.SHARPEN_STYLE, 1.2);
				break;
			case 8:
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.OLD_STYLE, 0.6);
				break;
			case 9:
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.MOTION_BLUR_STYLE, 15, 1);
				break;
			case 11:
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.BLUR_STYLE, 10);
				break;
			case 14:
			{
				changeBitmap = imgFilter.applyShadingFilter(originBitmap, Color.YELLOW);
				break;
			}
			case 15:
				changeBitmap = imgFilter.applyShadingFilter(originBitmap, Color.GREEN);
				break;
			case 16:
				// The argument is 95% of half the width: a width of 400 gives 400 / 2 * 95 / 100 =
				// 190.0.
				changeBitmap = BitmapFilter.changeStyle(originBitmap, BitmapFilter.LOMO_STYLE, originBitmap.getWidth() / 2.0 * 95.0 / 100.0);
				break;
			case 17:
				changeBitmap = imgFilter.applyContrastEffect(originBitmap, 70.0);
				break;
			case 18:
				changeBitmap = imgFilter.applyTintEffect(originBitmap, 100);
				break;
			// Codes 1, 5, 6, 10, 12 and 13, and any other unlisted value, arrive here.
			default:
				changeBitmap = BitmapFilter.changeStyle(originBitmap, type);
				break;
		}
		return changeBitmap;
	}
}
