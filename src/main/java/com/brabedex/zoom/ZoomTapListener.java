package com.brabedex.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single taps go to the helper's tap listeners; double taps step the zoom.
 */
class ZoomTapListener extends GestureDetector.SimpleOnGestureListener {
    final ImageZoomHelper helper;

    ZoomTapListener(ImageZoomHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return helper.onSingleTap(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return helper.onDoubleTap(e);
    }
}
