/*
 * Opens ReaderActivity for the article tapped in a TTNewsArticlesListView. The adapter's
 * getDataPosition maps the list position to an article index, and the MediaArticle there is copied
 * into intent extras. The activity starts from the list's context; a missing adapter or a null
 * article makes the tap a no-op.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.info.MediaArticle;

class NewsArticleItemClickListener implements AdapterView.OnItemClickListener {
    final TTNewsArticlesListView newsArticlesListView;

    NewsArticleItemClickListener(
	    TTNewsArticlesListView tTNewsArticlesListView) {
	newsArticlesListView = tTNewsArticlesListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if (newsArticlesListView.newsArticlesAdapter != null) {
	    int location = newsArticlesListView.newsArticlesAdapter
		    .getDataPosition(position);
	    MediaArticle mediaArticle = newsArticlesListView.newsArticlesAdapter
		    .getArticle(location);
	    if (mediaArticle == null) {
		return;
	    }
	    Intent intent = new Intent();
	    intent.putExtra("paper_id", mediaArticle.getPaperId());
	    intent.putExtra("media_id", mediaArticle.getMediaId());
	    intent.putExtra("paper_title", mediaArticle.getPaperTitle());
	    intent.putExtra("paper_url", mediaArticle.getPaperUrl());
	    intent.putExtra("media_account", mediaArticle.getMediaAccount());
	    // Here the media_author extra is filled from getMediaTitle, so its receiver gets the media
	    // title.
	    intent.putExtra("media_author", mediaArticle.getMediaTitle());
	    intent.putExtra("media_avatar", mediaArticle.getMediaAvatar());
	    intent.putExtra("media_description",
		    mediaArticle.getMediaDescription());
	    intent.setClass(newsArticlesListView.getContext(),
		    ReaderActivity.class);
	    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the list's context is not an
	    // Activity.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    newsArticlesListView.getContext().startActivity(intent);
	}
    }
}
