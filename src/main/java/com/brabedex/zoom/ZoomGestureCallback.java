package com.brabedex.zoom;

import com.brabedex.gesture.GestureCallback;

/**
 * Hands the detector's drags, pinches and flings to the helper.
 */
class ZoomGestureCallback implements GestureCallback {
    final ImageZoomHelper helper;

    ZoomGestureCallback(ImageZoomHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDrag(float dragDistanceX, float dragDistanceY) {
        helper.onDrag(dragDistanceX, dragDistanceY);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        helper.onScale(scaleFactor, focusX, focusY);
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        helper.onFling(velocityX, velocityY);
    }
}
