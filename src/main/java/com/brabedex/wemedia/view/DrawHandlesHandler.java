package com.brabedex.wemedia.view;

import android.os.Handler;
import android.os.Message;

import com.brabedex.common.selection.MyAbsoluteLayout;

/**
 * Places the start and end handles around selectionRect, which must not be null here.
 */
class DrawHandlesHandler extends Handler {
	final TTWebView webView;
	DrawHandlesHandler(TTWebView arg2) {
		super();
		this.webView = arg2;
	}

	@Override
	public void handleMessage(Message msg) {
		
		//show the start handle, moving it to the left of the selection and adjusting for scroll
		MyAbsoluteLayout.LayoutParams slp = (MyAbsoluteLayout.LayoutParams)webView.startHandle.getLayoutParams();
		// The start handle sits fully left of the selection. For example, left 30 with a handle
		// width of 40 gives -10, which is clamped to 0.
		slp.x = webView.selectionRect.left-webView.startHandle.getDrawable().getIntrinsicWidth();
		// The offset is converted from dp to px before being added. A negative result is clamped
		// to 0.
		slp.y = (int) (webView.selectionRect.top + webView.dpToPx(webView.offset, webView.context));
		if (slp.x < 0){slp.x = 0;}
		if (slp.y < 0){slp.y = 0;}
		webView.startHandle.setLayoutParams(slp);
		
		//show the end handle, placing it at the right of the selection and adjusting for scroll
		MyAbsoluteLayout.LayoutParams elp = (MyAbsoluteLayout.LayoutParams)webView.endHandle.getLayoutParams();
		// The end handle is anchored at the selection's bottom-right corner.
		elp.x = webView.selectionRect.right;
		elp.y = (int) (webView.selectionRect.bottom + webView.dpToPx(webView.offset, webView.context));
		if (elp.x < 0){elp.x = 0;}
		if (elp.y < 0){elp.y = 0;}
		webView.endHandle.setLayoutParams(elp);			
	}

}
