/*
 * Chrome client for TTWebView that logs each JavaScript alert and confirms it at once. When
 * loading progress reaches 100, it lets network images load and sets the view's initialized flag
 * to false.
 */
package com.brabedex.wemedia.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brabedex.common.util.Logger;

class SelectionChromeClient extends WebChromeClient {
	final TTWebView webView;
	SelectionChromeClient(TTWebView arg2) {
		super();
		this.webView = arg2;
	}

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
    	Logger.logDebug("onJsAlter", "onJsAlert:" + message);
    	result.confirm();
        return super.onJsConfirm(view, url, message, result);
    }
    @Override
    public void onProgressChanged(WebView view, int progress)
    {
    	if(progress >= 100){
    		webView.webSettings.setBlockNetworkImage(false);
    		webView.initialized = false;
    	}
    }

}
