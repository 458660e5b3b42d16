/*
 * Web view client for the read-more screen whose URL handling defers entirely to the default
 * WebViewClient decision.
 */
package com.brabedex.wemedia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReadMoreWebViewClient extends WebViewClient
{
    final ReadMoreActivity readMoreActivity;

    ReadMoreWebViewClient(ReadMoreActivity readmoreactivity)
    {
        super();
    	readMoreActivity = readmoreactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
    	return super.shouldOverrideUrlLoading(webview, s);
    }
}
