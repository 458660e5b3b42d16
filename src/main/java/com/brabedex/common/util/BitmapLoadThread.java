/*
 * Decodes an image on a plain background thread and makes it round with
 * BitmapUtils.toRoundedBitmap. It caches the drawable in the shared drawableCache as a soft
 * reference, then posts it to a Handler so the result reaches the handler's thread.
 */
package com.brabedex.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoadThread extends Thread {
    private final int width;
    private final int height;
    private final String url;
    private final Handler handler;
    final ImageLoader imageCache;

    BitmapLoadThread(ImageLoader imageCache, String url, int width, int height, Handler handler) {
        this.imageCache = imageCache;
        this.url = url;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.toRoundedBitmap(ImageLoader.loadBitmap(url, true, width, height));
        Drawable drawable = null;
        if (null != bitmap) {
            drawable = new BitmapDrawable(bitmap);
        }
        imageCache.drawableCache.put(url, new SoftReference<Drawable>(drawable));
        System.gc();
        // The message has what 0 and obj set to the drawable, possibly null; ImageLoadHandler and
        // ThumbLoadHandler cast obj back to Drawable.
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }
}
