/*
 * After each page load, injects JavaScript that passes the page body's HTML to the page's Methods
 * interface. It then asks WebViewActivity for a verifier in the loaded URL. A non-empty verifier
 * is returned as the "verifier" extra with result code 1, and the activity finishes; otherwise the
 * page stays open.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabedex.common.util.Logger;

// 页面加载完成的事件处理器
class VerifierWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	VerifierWebViewClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.logDebug("MainActivity", "WebView onPageFinished..."
				+ url);

		// Hand the page body to the page's JavaScript interface
		view.loadUrl("javascript:window.Methods.getHTML('<head>'+document.getElementsByTagName('body')[0].innerHTML+'</head>');");

		Logger.printLog("\tgetVerifier(url)-----"
				+ activity.getVerifier(url));
		// Parse the verifier code
		String verifier = activity.getVerifier(url);
		if (verifier == null || "".equals(verifier)) {
		} else {
			Intent intent = new Intent();
			intent.putExtra("verifier", verifier);
			activity.setResult(1, intent);
			activity.finish();
		}

		super.onPageFinished(view, url);
	}
}
