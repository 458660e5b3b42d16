/*
 * Opens the reader screen for a tapped row of the ranked articles list, passing the article and
 * its media account details as intent extras.
 */
package com.brabedex.wemedia.loader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.adapter.MediaArticleAdapter;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.view.TTRankNewsListView;

class RankNewsItemClickListener implements AdapterView.OnItemClickListener {
	final RankListTask owner;
	private final TTRankNewsListView listView;

	RankNewsItemClickListener(RankListTask owner, TTRankNewsListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MediaArticleAdapter adapter = listView.getTTRankNewsAdapter();
		// Only positions inside the adapter's article array open anything; for example, with 10
		// articles that is positions 0 to 9.
		if (adapter.getArticles() != null
				&& position >= 0
				&& position <= adapter.getArticles().length - 1) {
			MediaArticle article = adapter.getArticles()[position];
			Intent intent = new Intent();
			intent.putExtra("paper_id", article.getPaperId());
			intent.putExtra("media_id", article.getMediaId());
			intent.putExtra("paper_title", article.getPaperTitle());
			intent.putExtra("paper_url", article.getPaperUrl());
			intent.putExtra("media_account", article.getMediaAccount());
			intent.putExtra("media_author", article.getMediaAuthor());
			intent.putExtra("media_avatar", article.getMediaAvatar());
			intent.putExtra("media_description", article.getMediaDescription());
			intent.setClass(owner.controller.context, ReaderActivity.class);
			// The new-task flag lets the activity start from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.controller.context.startActivity(intent);
		}
	}
}
