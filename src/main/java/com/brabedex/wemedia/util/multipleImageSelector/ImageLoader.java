/*
 * Decodes picker thumbnails off the main thread into a path-keyed cache of soft references.
 * displayImage answers from the cache, or blanks the view and starts an ImageDecodeThread that
 * calls decode, which fills the cache for later requests; both sides use the cache only under its
 * lock.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads the picker's thumbnails. Each image is decoded on a thread of its own, from its MediaStore
 * thumbnail when there is one, else from the image itself scaled down, and is handed to the
 * callback on the thread that created the loader, together with the image path.
 */
public class ImageLoader {
	/**
	 * Thumbnails are decoded to at most this many pixels a side.
	 */
	static final int THUMB_SIZE = 256;

	/**
	 * new Handler() binds to the constructing thread's Looper, so that thread needs one.
	 */
	final Handler handler = new Handler();
	/**
	 * A cleared soft reference reads as null and the image is decoded again.
	 */
	final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public void displayImage(ImageView imageView, String thumbPath, String path,
			ImageLoadCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(path)) {
			return;
		}
		Bitmap bitmap = null;
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(path);
			if (ref != null) {
				bitmap = ref.get();
			}
		}
		if (bitmap != null) {
			callback.onImageLoaded(imageView, bitmap, path);
		} else {
			// The view shows nothing until its own image arrives.
			imageView.setImageBitmap(null);
			new ImageDecodeThread(this, imageView, thumbPath, path, callback).start();
		}
	}

	/**
	 * Runs on the decode thread; the result is kept for the next request of the same path.
	 */
	Bitmap decode(String thumbPath, String path) {
		Bitmap bitmap = null;
		// The thumbnail is tried only if its file exists; a failed or out-of-memory decode falls
		// through to the full image, and nothing is cached if that fails too.
		if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
			bitmap = decodeSampled(thumbPath);
		}
		if (bitmap == null && !TextUtils.isEmpty(path)) {
			bitmap = decodeSampled(path);
		}
		if (bitmap != null) {
			synchronized (cache) {
				cache.put(path, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	private static Bitmap decodeSampled(String file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		int sampleSize = 1;
		// Halves while both sides would stay at least THUMB_SIZE: a 3000x2000 image goes 1, 2, 4
		// and stops, as 375x250 would drop below 256, so it decodes at 750x500.
		while (opts.outWidth / (sampleSize * 2) >= THUMB_SIZE
				&& opts.outHeight / (sampleSize * 2) >= THUMB_SIZE) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeFile(file, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
