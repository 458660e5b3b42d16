/*
 * Dims the activity's overlay view to half alpha while a touch is down and restores full alpha
 * when the touch ends. It never consumes the event.
 */
package com.brabedex.wemedia;

import android.view.MotionEvent;
import android.view.View;

class PressAlphaTouchListener
    implements android.view.View.OnTouchListener
{
    final MainTabActivity activity;

    PressAlphaTouchListener(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        // The codes are the MotionEvent constants: 1 is ACTION_UP, 3 is ACTION_CANCEL, and 0
        // (below) is ACTION_DOWN.
        case 1:
        case 3:
            activity.overlayView.setAlpha(1.0F);
            break;

        case 0:
            activity.overlayView.setAlpha(0.5F);
            break;
        }
        // Returning false lets the view's own click handling still run.
        return false;
    }
}
