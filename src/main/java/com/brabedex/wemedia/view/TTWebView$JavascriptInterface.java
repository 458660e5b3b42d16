/*
 * Bridge object that page JavaScript calls to move to another article or to open an image gallery.
 * TTWebView registers it under the name imagelistner, and both methods carry the
 * JavascriptInterface annotation that exposes them to scripts on current Android versions.
 * openImage reads imageBeans, shareUrl, imageCountText and readerActivity from the owning web
 * view, so setImageBeans, setShareURL and initWebView must have run before a picture is tapped.
 */
package com.brabedex.wemedia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.ImagePagerActivity;
import com.brabedex.wemedia.activity.ReaderActivity;

import java.util.ArrayList;

public class TTWebView$JavascriptInterface
{
    final TTWebView webView;
    private Context context;
    
    public TTWebView$JavascriptInterface(final TTWebView webView, final Context context) {
        this.webView = webView;
        this.context = context;
    }
    
    @android.webkit.JavascriptInterface
    public void openArticle(final int articleId, final String paperUrl) {
        Logger.logDebugAlways("TTWebView", paperUrl + "openArticle====" + articleId);
        final Intent intent = new Intent();
        intent.putExtra("article_id", articleId + "");
        intent.putExtra("paper_url", paperUrl);
        intent.setClass(this.context, ReaderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        ((Activity)this.context).finish();
    }
    
    @android.webkit.JavascriptInterface
    public void openImage(final String src, final int index) {
        Logger.printLog(src + (ReaderActivity.articleItems == null));
        Logger.printLog("*********===" + ReaderActivity.articleItems.size());
        Logger.printLog("*********===" + (this.webView.imageBeans == null));
        Logger.printLog("=================" + (this.webView.imageBeans != null) + "====x=" + this.webView.readerActivity.articleId);
        // Nothing opens while imageBeans is null; otherwise every image URL goes to the pager in
        // array order, and the tapped image is identified by its src in image_url.
        if (this.webView.imageBeans != null) {
            final ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < this.webView.imageBeans.length; ++i) {
                list.add(this.webView.imageBeans[i].getImgUrl());
            }
            final Intent intent = new Intent();
            intent.putStringArrayListExtra("image_urls", list);
            intent.putExtra("share_url", this.webView.shareUrl);
            intent.putExtra("image_url", src);
            // The article id is sent as a string, as in openArticle.
            intent.putExtra("article_id", this.webView.readerActivity.articleId + "");
            intent.putExtra("count", this.webView.imageCountText);
            intent.setClass(this.context, ImagePagerActivity.class);
            this.context.startActivity(intent);
        }
    }
}
