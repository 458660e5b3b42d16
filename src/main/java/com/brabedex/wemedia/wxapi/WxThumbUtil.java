/*
 * One static conversion from a bitmap to PNG bytes held in memory.
 */
package com.brabedex.wemedia.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Builds the thumbData of a WeChat share message.
 */
public class WxThumbUtil {

	/**
	 * The bitmap as PNG bytes. With recycle set the bitmap is recycled afterwards, so the caller
	 * must not draw it again.
	 */
	public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (recycle) {
			// Recycling comes after compress, which still reads the pixels.
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}
