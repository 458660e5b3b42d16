/*
 * Mutable holder carrying one decoded bitmap from the decoding thread.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Bitmap;

/**
 * A loaded bitmap handed to LoadImageRunnable.
 */
class BitmapEntry {
    Bitmap bitmap;
}
