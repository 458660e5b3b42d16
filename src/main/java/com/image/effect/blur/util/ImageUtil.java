/*
 * Performs a separable box blur on packed ARGB ints. blur reads the bitmap into one array, and
 * blurRows averages each row with a running sum and writes the result transposed into a second
 * array. A second blurRows call on that array blurs the former columns and transposes back, so
 * pixels ends in its original orientation. clamp repeats the edge pixel for any index outside a
 * row.
 */
package com.image.effect.blur.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap, for the soft backgrounds behind avatars and covers.
 */
public class ImageUtil {

	/**
	 * Box blur over 2 * radius + 1 pixels, across the rows and then down the columns. With
	 * canReuseInBitmap the source itself is changed and returned when it is mutable; otherwise a
	 * blurred copy is returned and the source is left alone.
	 */
	public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap;
		if (canReuseInBitmap && source.isMutable()) {
			bitmap = source;
		} else {
			bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		}
		// A radius of 0 would give a one-pixel window and a negative one a window of zero or less,
		// so both return the bitmap as it is, which is still a copy unless it was reused.
		if (radius < 1) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// After the first pass buffer is laid out height wide and width high.
		int[] buffer = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		blurRows(pixels, buffer, width, height, radius);
		// buffer holds the picture turned on its side, so blurring its rows blurs the columns.
		blurRows(buffer, pixels, height, width, radius);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Averages each row of in (w wide, h high) over a sliding window, the edge pixels repeated
	 * beyond the ends, and writes the result transposed into out (h wide, w high).
	 */
	private static void blurRows(int[] in, int[] out, int w, int h, int radius) {
		// Divisor for every channel average; radius 2 gives a window of 5 pixels.
		int window = 2 * radius + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int sumA = 0;
			int sumR = 0;
			int sumG = 0;
			int sumB = 0;
			// Primes the sums for x = 0 over indices -radius..radius; negative indices clamp to
			// the first pixel, so with radius 2 the first pixel counts three times.
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + clamp(i, w)];
				// The unsigned shift keeps alpha in 0..255; a signed shift would make any alpha of
				// 128 or more negative.
				sumA += p >>> 24;
				sumR += (p >> 16) & 0xff;
				sumG += (p >> 8) & 0xff;
				sumB += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				// Stores the window centred on x at row x, column y of the transposed output,
				// before the window slides; integer division rounds each average down.
				out[x * h + y] = ((sumA / window) << 24) | ((sumR / window) << 16)
						| ((sumG / window) << 8) | (sumB / window);
				// Slides the window one step right by dropping the pixel at x - radius and adding
				// the one at x + radius + 1, both clamped, so a row costs the same whatever the
				// radius.
				int leaving = in[row + clamp(x - radius, w)];
				int entering = in[row + clamp(x + radius + 1, w)];
				sumA += (entering >>> 24) - (leaving >>> 24);
				sumR += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				sumG += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				sumB += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		// Indices before the row map to 0 and those past it to length - 1; with length 4, -2 gives
		// 0 and 5 gives 3.
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
