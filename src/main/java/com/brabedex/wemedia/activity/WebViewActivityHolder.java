package com.brabedex.wemedia.activity;

/**
 * Holds a fixed reference to a WebViewActivity and has no behavior.
 */
class WebViewActivityHolder {

	final WebViewActivity activity;

	WebViewActivityHolder(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}
}
