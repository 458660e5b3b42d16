/*
 * Callback with a single method that receives a Bitmap.
 */
package com.brabedex.wemedia.util.net;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(final Bitmap bitmap);
}
