/*
 * Fetches one page of articles for the owner's tagId on a background thread, then applies the
 * result to the owner's list view. On success it replaces or appends the adapter's articles
 * according to mode. It then passes each article's paper id to AccountHolder, ends both list
 * indicators and marks the end when a page is short. The owner's loading flag is set before the
 * fetch and cleared after the result, which blocks overlapping next-page loads.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.adapter.ArticleListAdapter;
import com.brabedex.wemedia.info.MediaArticle;

import org.json.JSONException;
import org.json.JSONObject;

class NewsArticlesLoadTask extends AsyncTask<Void, Void, String> {
	private boolean success = false;
	final NewsArticlesController owner;
	private int mode;
	private MediaArticle[] articles;

	public NewsArticlesLoadTask(NewsArticlesController owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the fetch, so loadNextPage refuses to start a second task
		// meanwhile.
		owner.loading = true;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetch(params);
	}

	protected String fetch(Void... params) {
		articles = null;
		JSONObject data = null;
		data = HttpUtil.getJsonObject(ApiUrls2
				.getMediaPaperFavoriteListUrl(owner.tagId, owner.page));
		// With no response the page number rolls back, so the next loadNextPage asks for the same
		// page again.
		if (null == data) {
			owner.page--;
		}
		try {
			// Only status 0 counts as success; a missing status throws JSONException and leaves
			// success false.
			if (null != data && data.getInt("status") == 0) {
				success = true;
				articles = WemediaJsonParser.parseMediaArticles(data);
				Logger.logDebug("GetDataTask", "newArticles has values");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Resets success before execute; an AsyncTask instance can be executed only once, so a second
	 * start on the same task throws.
	 */
	public void start() {
		success = false;
		execute();
	}

	@Override
	protected void onPostExecute(String result) {
		applyResult(result);
	}

	protected void applyResult(String succ) {
		if (success && articles != null) {
			if (owner.listView != null) {
				ArticleListAdapter adapter = owner.listView
						.getTTNewsArticlesAdapter();
				// If the list has no adapter yet, a new one is built from this page and installed,
				// whatever the mode.
				if (adapter == null) {
					adapter = new ArticleListAdapter(owner.listView, articles);
					owner.listView.setAdapter(adapter);
				} else {
					switch (mode) {
					case MODE_REFRESH_MOST_RECENTLY_MODE:
						adapter.replaceArticles(articles);
						break;
					case MODE_REFRESH_NEXT_PAGE_MODE:
						adapter.mergeArticles(articles);
						break;
					}
				}
			}
			// Runs on every successful page, in both modes, even when the list view is null.
			for (int i = 0; i < articles.length; i++) {
				AccountHolder.addFollowedId(articles[i].getPaperId());
			}
		}
		if (success && owner.listView != null) {
			owner.listView.setRefreshTime(TimeUtils.currentDateTime());
		}
		// Both indicators are ended in every outcome, because the same task serves pull-to-refresh
		// and load-more.
		if (owner.listView != null) {
			owner.listView.finishRefreshing();
			owner.listView.finishLoadMore();
		}
		owner.loading = false;
		// A successful page with fewer than 20 items ends paging; for example, 12 articles set
		// reachedEnd and show the end footer, while exactly 20 leave paging open.
		if (success && (articles == null || articles.length < 20)) {
			owner.reachedEnd = true;
			if (owner.listView != null)
				owner.listView.showEndFooter(1, true);
		}
	}

	/**
	 * Replace the list content with the loaded page
	 */
	public final static int MODE_REFRESH_MOST_RECENTLY_MODE = 0;
	/**
	 * Append the loaded page to the list content
	 */
	public final static int MODE_REFRESH_NEXT_PAGE_MODE = 1;

}
