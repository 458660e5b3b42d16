/*
 * Decodes an image on a background thread and rounds it with BitmapUtils.toRoundedBitmap, passing
 * an extra sampleSize argument. It caches the drawable as a soft reference in drawableCache and
 * posts it to a Handler as message 0, where ImageLoadHandler or ThumbLoadHandler cast obj back to
 * Drawable.
 */
package com.brabedex.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Like BitmapLoadThread, except that the round bitmap is sampleSize by sampleSize pixels.
 */
final class SampledBitmapLoadThread extends Thread {
    private final String url;
    private final int width;
    private final int height;
    /**
     * Passed only to toRoundedBitmap; the decode itself uses width and height.
     */
    private final int sampleSize;
    private final Handler handler;
    final ImageLoader imageCache;

    SampledBitmapLoadThread(ImageLoader imageCache, String url, int width, int height, int sampleSize, Handler handler) {
        this.imageCache = imageCache;
        this.url = url;
        this.width = width;
        this.height = height;
        this.sampleSize = sampleSize;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.toRoundedBitmap(ImageLoader.loadBitmap(url, true, width, height), sampleSize);
        Drawable drawable = null;
        if (null != bitmap) {
            drawable = new BitmapDrawable(bitmap);
        }
        // A null drawable is cached too, whenever loading or rounding yields no bitmap.
        imageCache.drawableCache.put(url, new SoftReference<Drawable>(drawable));
        System.gc();
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }
}
