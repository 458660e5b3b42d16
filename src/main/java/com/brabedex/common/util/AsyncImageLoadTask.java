/*
 * Loads one image through AsyncTask. doInBackground decodes the url with ImageLoader.loadBitmap,
 * wraps the result in a BitmapDrawable and stores a soft reference in the loader's shared
 * drawableCache. onPostExecute then hands the drawable to the callback on the UI thread and
 * removes the url from the loader's pending tasks.
 */
package com.brabedex.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class AsyncImageLoadTask extends AsyncTask {
    final ImageLoader imageCache;
    private boolean cacheable;
    private int reqWidth = 0;
    private int reqHeight = 0;
    private DrawableCallback callback;
    private ImageView imageView;
    private String url;

    public AsyncImageLoadTask(ImageLoader imageCache, String url, ImageView imageView, DrawableCallback callback, boolean cacheable, int width, int height) {
        this.imageCache = imageCache;
        this.imageView = imageView;
        this.url = url;
        this.callback = callback;
        this.cacheable = cacheable;
        this.reqWidth = width;
        this.reqHeight = height;
    }

    /**
     * The varargs are ignored; the url, cacheable flag and requested size all come from the
     * constructor. A failed decode still stores a SoftReference to null under the url.
     */
    protected Drawable loadBitmap(String... params) {
        Drawable drawable = null;
        Bitmap bitmap = ImageLoader.loadBitmap(url, cacheable, reqWidth, reqHeight);
        if (null != bitmap) {
            drawable = new BitmapDrawable(bitmap);
        }
        imageCache.drawableCache.put(url, new SoftReference<Drawable>(drawable));
        return drawable;
    }

    /**
     * Runs on the UI thread through onPostExecute. The callback receives null when decoding
     * failed, and the pending entry is removed only after the callback returns.
     */
    protected void onImageLoaded(Drawable drawable) {
        if (callback != null) {
            callback.onDrawableLoaded(drawable, url);
        }
        imageCache.removePendingTask(url);
        System.gc();
        super.onPostExecute(drawable);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadBitmap();
    }

    @Override
    protected void onPostExecute(Object result) {
        onImageLoaded((Drawable) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
