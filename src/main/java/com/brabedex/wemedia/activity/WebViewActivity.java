/*
 * Loads the given URL in a WebView with JavaScript enabled, a bridge object exposed to page
 * scripts as "Methods", and a client that watches the redirects. getVerifier pulls the verifier
 * value out of a redirect URL.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.brabedex.wemedia.R;

/**
 * Shows the Tencent Weibo authorize page given in the "urlStr" extra. When the page redirects with
 * an oauth_verifier, VerifierWebViewClient returns it to TecentWeiBoActivity (result code 1, extra
 * "verifier") and closes this screen.
 */
public class WebViewActivity extends Activity {
	private WebView webView;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		webView = (WebView) findViewById(R.id.oauth_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// VerifierWebViewClient's page script calls window.Methods.
		webView.addJavascriptInterface(new WebViewActivityHolder(this), "Methods");
		webView.setWebViewClient(new VerifierWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("urlStr"));
	}

	/**
	 * The value of the oauth_verifier parameter in url, or "" when url has none.
	 */
	public String getVerifier(String url) {
		// Example: "cb?oauth_token=a&oauth_verifier=123&x=1" gives "123". When the parameter is
		// last, the rest of the URL is returned. A null URL gives "".
		String key = "oauth_verifier=";
		int start = url == null ? -1 : url.indexOf(key);
		if (start == -1) {
			return "";
		}
		start += key.length();
		int end = url.indexOf('&', start);
		return end == -1 ? url.substring(start) : url.substring(start, end);
	}
}
