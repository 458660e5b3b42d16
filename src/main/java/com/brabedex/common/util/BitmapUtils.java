/*
 * Each method draws into a fresh ARGB_8888 bitmap. It first paints the mask shape, a circle or a
 * rounded rectangle, then draws the source with SRC_IN, so only pixels inside the mask are kept
 * and the rest stay transparent. The source bitmap is only read, never drawn on.
 */
package com.brabedex.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

/**
 * Bitmap helpers for avatars, placeholders and the share image. A null bitmap gives null.
 */
public class BitmapUtils {

	/**
	 * Corner radius of processBitmap, the same as the RoundedBitmapDisplayer(10) of the covers
	 * the processed bitmap lies on.
	 */
	private static final float CORNER_RADIUS = 10f;

	/**
	 * Round avatar: the centred square of the bitmap cut to a circle at its own size.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return toRoundedBitmap(bitmap,
				Math.min(bitmap.getWidth(), bitmap.getHeight()));
	}

	/**
	 * Round avatar of size by size pixels: the centred square of the bitmap, scaled to size and cut
	 * to a circle.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Example: a 300x200 bitmap gives side 200, left 50 and top 0, so the crop is the square
		// from 50,0 to 250,200.
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;

		// size must be positive, because Bitmap.createBitmap throws IllegalArgumentException for a
		// zero or negative width or height.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Filtering smooths the scaling from side to size.
		paint.setFilterBitmap(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The order matters: SRC_IN keeps the bitmap's pixels only where the circle has already
		// put alpha, so drawing the bitmap first would leave it square.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * The bitmap at its own size with rounded corners.
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, width, height), CORNER_RADIUS,
				CORNER_RADIUS, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Drawn at 0,0 without scaling, since output has the source's own size.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * Saves the image to be shared as dateshare.png in the image cache, the file the share
	 * screens read. Without a bitmap nothing is written.
	 */
	public static void saveBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			CacheFileUtil.saveBitmap(bitmap, "png", new File(
					StoragePaths.imageCacheDir + "/dateshare.png"));
		}
	}
}
