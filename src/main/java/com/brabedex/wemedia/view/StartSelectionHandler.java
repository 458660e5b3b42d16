package com.brabedex.wemedia.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Enters selection mode and does nothing unless a selection rectangle exists.
 */
class StartSelectionHandler extends Handler {
	final TTWebView webView;
	StartSelectionHandler(TTWebView arg2) {
		super();
		this.webView = arg2;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.e("startSelectionModeHandler","startSelectionModeHandler");
		if (webView.selectionRect != null) {	//if there is a region to select
			//create a layout over the webview
			webView.addView(webView.dragLayer);
			// After addView the drag layer has layout params, so getLayoutParams below can be
			// changed in place.
			webView.drawSelectionHandles();	//draw the selection handles
			
			//resize drag layer to cover the whole webview
			int contentHeight = (int) Math.ceil(webView.dpToPx(webView.getContentHeight(), webView.context));
			Log.e("contentHeight", contentHeight+":"+webView.getHeight());
			Log.e("contentWidth", webView.contentWidth+":"+webView.getWidth());
			ViewGroup.LayoutParams dlLayoutParams = webView.dragLayer.getLayoutParams();
			dlLayoutParams.height = contentHeight;
			dlLayoutParams.width = webView.contentWidth;
			webView.dragLayer.setLayoutParams(dlLayoutParams);
		}
	}
}
