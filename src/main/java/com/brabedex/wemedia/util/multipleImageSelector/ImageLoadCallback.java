/*
 * Contract for delivering an ImageLoader result: the target view, the bitmap, and extra arguments;
 * in this package the first extra argument is the image's full path.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
    void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objects);
}
