/*
 * Forwards a drawable posted by a load thread to a DrawableCallback on the handler's looper
 * thread, paired with the url given at construction.
 */
package com.brabedex.common.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ThumbLoadHandler extends Handler {
    private final DrawableCallback callback;
    private final String url;
    final ImageLoader imageCache;

    ThumbLoadHandler(ImageLoader imageCache, DrawableCallback callback, String url) {
        this.imageCache = imageCache;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message message) {
        // obj is cast to Drawable, matching obtainMessage(0, drawable) in the load threads; the
        // what code is ignored.
        Drawable drawable = (Drawable) message.obj;
        callback.onDrawableLoaded(drawable, url);
    }
}
