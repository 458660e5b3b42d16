/*
 * Forwards ScaleGestureDetector steps to the owning detector's GestureCallback as a scale factor
 * and focus point. A NaN or infinite factor is dropped and returns false, which leaves the event
 * unhandled so the detector keeps accumulating span change until a finite step is reported.
 */
package com.brabedex.gesture;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final MultiTouchScaleDetector owner;
    
    ScaleListener(MultiTouchScaleDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;

        owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

}
