/*
 * Routes taps on the TTWebView selection popup: it closes the popup, copies for action 1, shares
 * for action 2 and only logs actions 3 and 4, then ends selection mode and clears menuShowing.
 */
package com.brabedex.wemedia.view;

import android.util.Log;

import com.brabedex.common.selection.QuickAction;

class ActionItemClickListener implements QuickAction.OnActionItemClickListener{
	final TTWebView webView;
	ActionItemClickListener(TTWebView arg2) {
		super();
		this.webView = arg2;
	}

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
    		if(webView.quickAction != null )
    			webView.quickAction.dismiss();
            
            if (actionId == 1) {
            	webView.copySelectedText();
            	Log.i("TTWebView", "Hit Button 1");
            } else if (actionId == 2) {
            	webView.shareText();
                    Log.i("TTWebView", "Hit Button 2");
            } else if (actionId == 3) {
                    Log.i("TTWebView", "Hit Button 3");
            } else if (actionId == 4) {
                    Log.i("TTWebView", "Hit Button 4");
            }
            // Runs for every action id, including unknown ones, so any tap on the popup leaves
            // selection mode.
            webView.endSelectionMode();
            webView.menuShowing = false;
    }

}
