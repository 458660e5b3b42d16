/*
 * Tells TTScrollView's gesture detector whether a scroll is mostly vertical: onScroll returns true
 * when the vertical distance is at least the horizontal one, so 3 across and 8 down gives true,
 * while 8 across and 3 down gives false.
 */
package com.brabedex.wemedia.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TTScrollView scrollView;
	ScrollGestureListener(TTScrollView arg2) {
		super();
		this.scrollView = arg2;
	}
	
	@Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {  
            return true; 
        }else {
            return false; 
        }
    }

}
