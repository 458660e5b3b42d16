/*
 * Tears down selection mode: removes the drag layer, dismisses the popup only while the view is
 * attached and the menu is showing, resets selectionRect and dragHandleIndex, and asks the page
 * script to clear its selection.
 */
package com.brabedex.wemedia.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class EndSelectionHandler extends Handler {
	final TTWebView webView;
	EndSelectionHandler(TTWebView arg2) {
		super();
		this.webView = arg2;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.e("endSelectionModeHandler","endSelectionModeHandler");
		webView.removeView(webView.dragLayer);
		if(webView.getParent()!=null && webView.quickAction!=null && webView.menuShowing){
			// A failed dismiss is printed and swallowed, so the resets below still run.
			try{
				webView.quickAction.dismiss();			
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		webView.selectionRect = null;
		webView.dragHandleIndex = -1;
		webView.loadUrl("javascript: android.selection.clearSelection();");
	}
}
