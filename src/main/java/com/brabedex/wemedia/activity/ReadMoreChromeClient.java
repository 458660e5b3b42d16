/*
 * Chrome client for the read-more web view that answers page alerts itself instead of leaving them
 * waiting for a dialog.
 */
package com.brabedex.wemedia.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReadMoreChromeClient extends WebChromeClient
{
    final ReadMoreActivity readMoreActivity;

    ReadMoreChromeClient(ReadMoreActivity readmoreactivity)
    {
        super();
        readMoreActivity = readmoreactivity;
    }

    @Override
    public boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
    	// The JsResult is confirmed before the base call, so the page's alert returns at once.
    	jsresult.confirm();
        return super.onJsConfirm(webview, s, s1, jsresult);
    }

    @Override
    public void onProgressChanged(WebView webview, int i)
    {
    	super.onProgressChanged(webview, i);
    }
}
