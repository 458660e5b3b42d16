/*
 * Opens a web page in a WebView, taking the page address and the header title from the intent
 * extras url and title. JavaScript is enabled, and the back button, page client and chrome client
 * each get a listener bound to this activity. onPause and onResume report the screen to
 * MobclickAgent.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.umeng.analytics.MobclickAgent;

public class ReadMoreActivity extends BaseActivity
{
    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    
    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.base_webview_back);
        backButton.setOnClickListener(new ReadMoreCloseListener(this));
        titleView = (TextView) findViewById(R.id.base_webview_title);
        webView = (WebView) findViewById(R.id.base_webview_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new ReadMoreWebViewClient(this));
        webView.setWebChromeClient(new ReadMoreChromeClient(this));
        
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // Either extra may be missing: without a title the header keeps its layout text, and
        // without a url nothing is loaded.
        if (title != null)
        {
            titleView.setText(title);
        }
        if (url != null)
        {
            webView.loadUrl(url);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        initViews();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
