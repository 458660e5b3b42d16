/*
 * Draws a loaded bitmap into a grid cell's ImageView only when the cell's tag still equals the
 * path from the first extra argument, so a recycled cell keeps the picture of the item it now
 * shows; null results and mismatches are only logged.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class GridLoadCallback implements ImageLoadCallback {
    final ImageGridAdapter adapter;

    GridLoadCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objects) {
        if (imageView != null && bmp != null) {
            String path = (String) objects[0];
            if (path != null && path.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bmp);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }
}
