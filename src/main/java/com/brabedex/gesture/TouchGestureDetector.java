package com.brabedex.gesture;

import android.view.MotionEvent;

/* 
 * Detects gestures in the touch events it is given and reports them
 * to its GestureCallback as onDrag, onScale and onFling events.
 */
public interface TouchGestureDetector {

    boolean onTouchEvent(MotionEvent event);

    /**
     * True only while a multi-touch scale gesture is under way.
     */
    boolean isInProgress();

    void setListener(GestureCallback listener);

}
