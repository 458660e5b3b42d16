/*
 * On touch-down over a selection handle, starts a drag in TTWebView and stores the handle's
 * Integer tag as dragHandleIndex; every other touch action returns false.
 */
package com.brabedex.wemedia.view;

import android.view.MotionEvent;
import android.view.View;

class DragHandleTouchListener implements View.OnTouchListener {
	final TTWebView webView;
	DragHandleTouchListener(TTWebView arg1) {
		super();
		this.webView = arg1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean rv = false;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			rv = webView.startDrag(v);
			webView.dragHandleIndex = (Integer) v.getTag();
		}
		
		return rv;
	}

}
