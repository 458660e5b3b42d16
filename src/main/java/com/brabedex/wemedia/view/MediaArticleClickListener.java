/*
 * Opens the reader screen for a tapped article in NewsArticleListView: the list position is mapped
 * to a data index, the article's paper and media fields are copied into Intent extras, and the
 * activity is started from the application context.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.info.MediaArticle;

class MediaArticleClickListener implements AdapterView.OnItemClickListener {
    final NewsArticleListView owner;
    MediaArticleClickListener(NewsArticleListView arg2) {
        super();
        this.owner = arg2;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		if(owner.articleAdapter != null){
			// List positions are converted by the adapter before lookup; if no article comes back
			// for that index, nothing is opened.
			int realPositon = owner.articleAdapter.getDataPosition(position);
			MediaArticle article = owner.articleAdapter.getArticle(realPositon);
			if(article != null){
				Intent intent = new Intent();
				intent.putExtra("paper_id", article.getPaperId());
				intent.putExtra("media_id", article.getMediaId());
				intent.putExtra("paper_title", article.getPaperTitle());
				intent.putExtra("paper_url", article.getPaperUrl());
				intent.putExtra("media_account", article.getMediaAccount());
				intent.putExtra("media_author", article.getMediaTitle());
				intent.putExtra("media_avatar", article.getMediaAvatar());
				intent.putExtra("media_description", article.getMediaDescription());
				intent.putExtra("content", article.getContent());
				intent.putExtra("isOffLine", article.isOffLine());
				intent.setClass(owner.getContext(), ReaderActivity.class);
				// NEW_TASK is needed because the launch below goes through the application context
				// rather than an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				WeMediaApplication.appContext.startActivity(intent);
			}
		}
	}

}
