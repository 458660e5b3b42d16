/*
 * Keeps the slow decode off the caller's thread: run decodes from thumbPath and path and wraps the
 * result. Only the posted LoadImageRunnable touches the ImageView, on the handler's thread.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.widget.ImageView;

/**
 * Decodes one thumbnail for ImageLoader and posts it to the loader's handler, where
 * LoadImageRunnable hands it to the callback.
 */
class ImageDecodeThread extends Thread {
    final ImageLoader loader;
    private final ImageView imageView;
    private final String thumbPath;
    private final String path;
    private final ImageLoadCallback callback;

    ImageDecodeThread(ImageLoader loader, ImageView imageView, String thumbPath, String path,
            ImageLoadCallback callback) {
        this.loader = loader;
        this.imageView = imageView;
        this.thumbPath = thumbPath;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapEntry entry = new BitmapEntry();
        entry.bitmap = loader.decode(thumbPath, path);
        // The result is always posted, whether the decode returned a bitmap or null.
        loader.handler.post(new LoadImageRunnable(entry, callback, imageView, path));
    }
}
