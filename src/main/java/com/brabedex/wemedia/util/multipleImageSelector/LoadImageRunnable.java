/*
 * When run, hands the entry's bitmap together with the stored view and path to the callback; the
 * bitmap is read from the entry at run time, not when the runnable is built.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.widget.ImageView;

class LoadImageRunnable implements Runnable {
    final BitmapEntry entry;
    private final String path;
    private final ImageView imageView;
    private final ImageLoadCallback callback;

    LoadImageRunnable(BitmapEntry entry, ImageLoadCallback callback, ImageView imageView, String path) {
        this.entry = entry;
        this.callback = callback;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void run() {
        callback.onImageLoaded(imageView, entry.bitmap, path);
    }
}
