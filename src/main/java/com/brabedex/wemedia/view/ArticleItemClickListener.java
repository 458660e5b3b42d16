/*
 * Starts ReaderActivity for the article tapped in a TTArticlesListView. The row position becomes
 * an article index, the adapter's MediaArticle is copied into intent extras, and the list's
 * context launches the activity. When there is no adapter, or no article at that index, the tap
 * does nothing.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.info.MediaArticle;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final TTArticlesListView articlesListView;

    ArticleItemClickListener(TTArticlesListView ttArticlesListView) {
	articlesListView = ttArticlesListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// Two positions come before the articles: position 2 maps to index 0 and position 5 to index
	// 3. Positions 0 and 1 pass negative indexes to getArticle unchanged.
	int location = position - 2;
	if (articlesListView.articlesAdapter != null) {
	    MediaArticle mediaArticle = articlesListView.articlesAdapter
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
	    intent.putExtra("media_author", mediaArticle.getMediaAuthor());
	    intent.putExtra("media_avatar", mediaArticle.getMediaAvatar());
	    intent.putExtra("media_description",
		    mediaArticle.getMediaDescription());
	    // isTags carries the negation of the static WeMediaActivity.isTags, as read at the moment
	    // of the tap.
	    intent.putExtra("isTags", !WeMediaActivity.isTags);

	    intent.setClass(articlesListView.getContext(),
		    ReaderActivity.class);
	    articlesListView.getContext().startActivity(intent);
	}
    }
}
