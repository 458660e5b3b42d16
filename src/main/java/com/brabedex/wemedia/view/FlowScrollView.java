/*
 * ScrollView that takes a touch gesture from its children only once the gesture is clearly a
 * vertical drag, and until then leaves it to them.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Custom ScrollView
 */
public class FlowScrollView extends ScrollView {
	private float lastY = 0;
	private float lastX=0;
	private int touchSlop;
	private Scroller scroller;
	private int dragState = 0;

	public FlowScrollView(Context context) {
		super(context);
		init();
	}

	public FlowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlowScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() ;
		// Once a drag is claimed, further moves are intercepted without checks until ACTION_UP
		// resets dragState.
		if(action != MotionEvent.ACTION_MOVE || dragState == 0){
			float y = ev.getY();
			float x = ev.getX();
	
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				float deltaY = Math.abs(lastY - y);
				// Distances are measured from the down point, because lastY and lastX are not
				// updated on moves. With a slop of 8, a move of 20px down and 10px across (ratio
				// 2) claims the drag. A purely vertical move divides by zero to infinity, which
				// still passes.
				if((int)deltaY > touchSlop && (deltaY/Math.abs(lastX-x) > 1)){
					dragState = 1;
				}
				break;
			case MotionEvent.ACTION_UP: 
				dragState = 0;
				break;
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				dragState = scroller.isFinished() ? 0 :1;
				break;
			}
			// The superclass still sees every event, keeping its own tracking current, but its
			// answer is ignored.
			super.onInterceptTouchEvent(ev);
			return dragState == 0 ? false :true;
		}
		return true;
	}
	
}
