/*
 * Receives loaded bitmaps for bucket rows and draws each one only if the ImageView's tag still
 * equals the path given as the first extra argument; a null view or bitmap, or a mismatch, is only
 * logged under the adapter's tag.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketLoadCallback implements ImageLoadCallback {
    final BucketAdapter adapter;
    BucketLoadCallback(BucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objects) {
        if (imageView != null && bmp != null) {
            // A mismatch means the row was rebound to another bucket while this image loaded.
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
