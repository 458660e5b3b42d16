package com.brabedex.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Detector client should use this class to detect translate and scale gesture.
 * This is a Detector implementation for Froyo and higher
 * 
 * @see BasicGestureDetector
 * @see PointerGestureDetector
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class MultiTouchScaleDetector extends PointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public MultiTouchScaleDetector(Context context) {
        super(context);

        ScaleListener scaleListener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isInProgress() {
        // Reflects the scale gesture only, not drags or flings.
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event first, and the superclass's drag and fling handling
        // still runs, so a pinch can also report drags.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

}
