/*
 * Measures each fling against the activity's swipe thresholds and records its direction in the
 * shared direction field; only direction -1 ends the activity, with a custom transition.
 */
package com.brabedex.wemedia.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Closes the reader on a horizontal swipe to the right.
 */
class ReaderFlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ReaderActivity readerActivity;

    ReaderFlingGestureListener(ReaderActivity readeractivity)
    {
        super();
        readerActivity = readeractivity;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
    	// While text is selected in the web view, a fling is not treated as a swipe.
    	if(readerActivity.webView != null && readerActivity.webView.isSelectionShowing())
            return false;
        float f2 = motionevent1.getX() - motionevent.getX();
        float f3 = motionevent1.getY() - motionevent.getY();
        // A swipe counts when horizontal travel is at least swipeThresholdX and vertical travel at
        // most swipeThresholdY; for example, with thresholds 100 and 50, a move of 150 right and
        // 20 down qualifies.
        if(Float.compare(readerActivity.swipeThresholdX, Math.abs(f2)) <= 0 && Float.compare(readerActivity.swipeThresholdY, Math.abs(f3)) >= 0)
        {
        	// Rightward travel gives -1 and leftward gives 1, and only -1 finishes the activity.
        	readerActivity.direction = ((f2 > 0.0F) ? -1 : 1);
            switch (readerActivity.direction) {
            default:
                break;
            case -1: 
            	readerActivity.finish();
                break;
            }
            // The transition override follows finish() so it applies to this exit.
            if(readerActivity.direction == -1)
            	readerActivity.overridePendingTransition(0x7f040000, 0x7f040003);
        } else
        {
        	return false;
        }
        return true;
    }
}
