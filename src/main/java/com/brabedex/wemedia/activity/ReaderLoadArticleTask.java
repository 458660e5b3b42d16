/*
 * Background loader for the reader's article. The worker step clears the shared static article
 * list, fetches the article JSON and lets ReaderActivity parse it. When the first item has
 * content, that step renders a share HTML page from a template and writes the page and the raw
 * JSON to cache files. The UI step picks a display path and then fills in the comment count,
 * title, author and share URL, with the static articleItems and the activity fields carrying data
 * between the two steps.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.common.util.ArticleShareHtml;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.TemplateLoader;
import com.brabedex.wemedia.info.ArticleItem;
import com.brabedex.wemedia.loader.CacheFiles;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the article and shows it either as rendered HTML or, without content, from its URL.
 */
class ReaderLoadArticleTask extends AsyncTask
{
    final ReaderActivity readerActivity;
    /**
     * Rendered HTML built in the worker step and read by onArticleLoaded; it stays null unless the
     * first article item has content.
     */
    private String articleContent;

    ReaderLoadArticleTask(ReaderActivity readeractivity)
    {
        super();
        readerActivity = readeractivity;
        articleContent = null;
    }

    protected String fetchArticle(Void avoid[])
    {
        // Cleared first, so a failed request leaves articleItems null instead of holding the
        // previously opened article.
        ReaderActivity.articleItems = null;
        Logger.logDebug("ReaderActivity------", readerActivity.shareUrl);
        // The cache path is resolved before the request; a null file skips caching but not
        // rendering.
        File file = CacheFiles.getPaperPageFile(readerActivity.mediaId, readerActivity.articleId);
        JSONObject jsonobject = HttpUtil.getJsonObject(ApiUrls2.getPostViewUrl(readerActivity.articleId));
        if(jsonobject == null)
        {
            
        }else {
        	try
        	{
	            if(jsonobject.getInt("status") == 0)
	            {
	                readerActivity.loadArticleJson(jsonobject);
	                if(ReaderActivity.articleItems != null && ((ArticleItem)ReaderActivity.articleItems.get(0)).getContent() != null)
	                {
	                    // The template, article items, share preferences and related articles are
	                    // combined into one HTML string, and the first item's images and comment
	                    // count go to the web view.
	                    articleContent = ArticleShareHtml.buildShareContent(readerActivity.activityContext, TemplateLoader.loadTemplate(readerActivity.activityContext), ReaderActivity.articleItems, readerActivity.sharePrefer, readerActivity.relatedArticles);
	                    readerActivity.webView.setImageBeans(((ArticleItem)ReaderActivity.articleItems.get(0)).getImages(), ((ArticleItem)ReaderActivity.articleItems.get(0)).getActionMsg().getComment_times());
	                    // kept for the next open, which ReaderActivity serves from these files
	                    if(file != null)
	                    {
	                        // The HTML page and the raw JSON are both written only when the page
	                        // file path exists.
	                        CacheFileUtil.writeText(articleContent, file);
	                        CacheFileUtil.writeText(jsonobject.toString(), CacheFiles.getPaperCacheFile(readerActivity.articleId));
	                    }
	                }
	            }
        	}catch(JSONException jsonexception)
	        {
	            jsonexception.printStackTrace();
	        }
        }
        // The result is always null; the outcome travels through articleContent and the static
        // articleItems.
        return null;
    }

    protected void onArticleLoaded(String s)
    {
        try
        {
            // The URL path is taken when the web view or article list is missing, or when the
            // first item's content is null or empty; so an empty string loads the article URL
            // rather than an empty page.
            if(readerActivity.webView == null || ReaderActivity.articleItems == null || ((ArticleItem)ReaderActivity.articleItems.get(0)).getContent() == null || "".equals(((ArticleItem)ReaderActivity.articleItems.get(0)).getContent()))
            {
            	readerActivity.shareUrl = ((ArticleItem)ReaderActivity.articleItems.get(0)).getArticleUrl();
                Logger.printLog((new StringBuilder("mPaperUrl===")).append(readerActivity.shareUrl).toString());
                readerActivity.webView.setShareURL(readerActivity.shareUrl);
                readerActivity.webView.loadUrl(readerActivity.shareUrl);
                // The client is set after loadUrl is called; it stops the web callback and enables
                // JavaScript when the page finishes.
                readerActivity.webView.setWebViewClient(new ReaderArticleWebViewClient(this));
            } else
            {
            	Logger.logDebug("ReaderActivity", "loadDataWithBaseURL");
                readerActivity.webView.setShareURL(((ArticleItem)ReaderActivity.articleItems.get(0)).getArticleUrl());
                // Rendered HTML is loaded with the asset folder as its base URL, so relative
                // references in the template resolve against bundled assets.
                readerActivity.webView.loadDataWithBaseURL("file:///android_asset/", articleContent, null, "utf-8", null);
            }
            // These fields are set after either path, and shareUrl ends as the article URL in
            // both.
            readerActivity.commentCountView.setText(((ArticleItem)ReaderActivity.articleItems.get(0)).getActionMsg().getComment_times());
            ReaderActivity.articleTitle = ((ArticleItem)ReaderActivity.articleItems.get(0)).getTitle();
            readerActivity.authorName = ((ArticleItem)ReaderActivity.articleItems.get(0)).user.getName();
            readerActivity.shareUrl = ((ArticleItem)ReaderActivity.articleItems.get(0)).getArticleUrl();
        }catch(Exception exception) { 
        	exception.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchArticle((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onArticleLoaded((String)obj);
    }
}
