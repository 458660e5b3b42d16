/*
 * Sees every touch before its children and never consumes one. ACTION_DOWN records whether the
 * press lies inside the flow's on-screen rectangle and where it began. Each later ACTION_MOVE that
 * has gone further sideways than up or down then asks the flow's parent not to intercept. Until
 * setView is called, touches pass through unchanged.
 */
package com.group.viewflow.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Holds the home list whose header carries the banner flow. A mostly horizontal drag that starts
 * on the flow is kept from the views between, so the list does not take it over.
 */
public class LayersLayout extends RelativeLayout {
	private HomeViewFlow viewFlow;
	private boolean touchOnFlow = false;
	private float downX;
	private float downY;
	private Rect flowRect = new Rect();

	public LayersLayout(Context context) {
		super(context);
	}

	public LayersLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(HomeViewFlow flow) {
		viewFlow = flow;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (viewFlow != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// False while the flow is scrolled out of sight with the list header.
				touchOnFlow = viewFlow.getGlobalVisibleRect(flowRect)
						&& flowRect.contains((int) ev.getRawX(), (int) ev.getRawY());
				// Only offsets from this point matter, so local coordinates are enough here, while
				// the hit test above needs raw screen ones.
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Compares the total drift since the press, not per-event steps; a tie such as 10
				// across and 10 down does not count as horizontal.
				if (touchOnFlow && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					ViewParent parent = viewFlow.getParent();
					if (parent != null) {
						// The framework clears this request at the next ACTION_DOWN, so it lasts
						// only for the current gesture.
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
