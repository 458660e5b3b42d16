/*
 * Web client for TTWebView: after each page load it enables JavaScript, attaches image click
 * listeners and stops any selection listener, and it sends every link to an external ACTION_VIEW
 * activity.
 */
package com.brabedex.wemedia.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabedex.common.util.Logger;

class SelectionWebViewClient extends WebViewClient {
	final TTWebView webView;
	SelectionWebViewClient(TTWebView arg2) {
		super();
		this.webView = arg2;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// JavaScript is enabled on every page finish, before the image listeners and onStop
		// run.
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		webView.addImageClickListeners();
		if(webView.selectionListener != null)
			webView.selectionListener.onStop();
	}	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logDebug("shouldOverrideUrlLoading", url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			webView.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.logDebug("shouldOverrideUrlLoading", "no activity for " + url);
		}
		// Returning true keeps the WebView from loading the URL itself, even when no activity
		// could handle it and the link is only logged.
		return true;
	}

}
