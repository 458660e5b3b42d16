/*
 * Web view client installed when the reader loads an article from its URL. When a page finishes,
 * it stops the reader's web callback and turns JavaScript on. Link taps load in the same web view,
 * and returning true keeps the system from handling them.
 */
package com.brabedex.wemedia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReaderArticleWebViewClient extends WebViewClient
{
    final ReaderLoadArticleTask loadTask;

    ReaderArticleWebViewClient(ReaderLoadArticleTask readerloadarticletask)
    {
        super();
    	loadTask = readerloadarticletask;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
    	loadTask.readerActivity.webCallback.onStop();
        if(loadTask.readerActivity.webView != null)
            loadTask.readerActivity.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl(s);
        return true;
    }
}
