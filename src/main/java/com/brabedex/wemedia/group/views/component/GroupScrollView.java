/*
 * A ScrollView that hands mostly horizontal drags to its children. It sums the absolute X and Y
 * movement since the finger went down. Once the X total is larger, it declines to intercept, so
 * horizontal views inside keep receiving the gesture. Otherwise ScrollView's own interception
 * rules apply.
 */
package com.brabedex.wemedia.group.views.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GroupScrollView extends ScrollView {

	public GroupScrollView(Context context) {
		super(context);
	}
	public GroupScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Totals are reset on each new touch, so earlier gestures don't bias the next one.
			totalDeltaY = totalDeltaX = 0.0f;
			lastX = event.getX();
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			totalDeltaX += Math.abs(x-lastX);
			totalDeltaY += Math.abs(y-lastY);
			lastX = x;
			lastY = y;
			
			// For moves of (10,4) and then (6,3), the totals are 16 against 7, so the child keeps
			// the drag.
			if( totalDeltaX > totalDeltaY)
			return false;
		}
        return super.onInterceptTouchEvent(event);
    }
	
	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX;
	private float lastY;
}
