/*
 * Fetches one page of tag articles for the owner's tagId and tagType on a background thread, then
 * applies it on the UI thread. It replaces or appends the adapter's articles according to mode. It
 * marks the end on a short page, stamps the refresh time on success and ends both list indicators.
 * The owner's loading and loadEnabled flags are shared with the controller and with onCancelled.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.adapter.TagsArticleAdapter;
import com.brabedex.wemedia.info.TagsArticle;

import org.json.JSONException;
import org.json.JSONObject;

public class TopTagsLoadTask extends AsyncTask<Void, Void, String> {
	private boolean success;
	final TopTagsController owner;
	private int mode;
	private TagsArticle[] articles;

	public TopTagsLoadTask(TopTagsController owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
		success = false;
	}

	@Override
	protected void onPreExecute() {
		owner.loading = true;
		// Re-enables fetching for this task, undoing a false left by an earlier cancelled task.
		owner.loadEnabled = true;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetch(params);
	}

	protected String fetch(Void... params) {
		if (owner.loadEnabled) {
			articles = null;
			JSONObject data = null;
			// Without a network the request is skipped, so data stays null and the page rolls back
			// as on a failed request.
			if (ConnectivityUtil.isNetworkAvailable(owner.context)) {
				data = HttpUtil.getJsonObject(ApiUrls2.getTagArticleUrl(
						owner.tagId, owner.tagType, owner.page));
			}
			if (null == data) {
				// Example: loadNextPage raised page from 2 to 3; with no data it returns to 2, so
				// the next attempt retries page 3.
				owner.page--;
			}
			try {
				if (null != data && data.getInt("status") == 0) {
					success = true;
					articles = WemediaJsonParser.parseTagsArticles(data);
					Logger.logDebug("GetDataTask", "newArticles has values");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public void start() {
		execute();
	}

	@Override
	protected void onPostExecute(String result) {
		applyResult(result);
	}

	protected void applyResult(String succ) {
		// Cleared first, so loading ends even when the list view is null.
		owner.loading = false;

		if (success && articles != null && owner.listView != null) {
			TagsArticleAdapter adapter = owner.listView.getToptagsAdapter();
			// With no installed adapter, a new one holding the header view receives the articles.
			if (adapter == null) {
				adapter = new TagsArticleAdapter(owner.listView, null);
				adapter.setHeaderView(owner.headerView);
			}
			switch (mode) {
			case MODE_REFRESH_MOST_RECENTLY_MODE:
				adapter.replaceArticles(articles);
				break;
			case MODE_REFRESH_NEXT_PAGE_MODE:
				adapter.addArticles(articles);
				break;
			}
		}
		// A successful page under 20 items ends paging, and so does a success whose articles came
		// back null.
		if (success && (articles == null || articles.length < 20)) {
			owner.reachedEnd = true;
			if (owner.listView != null)
				owner.listView.showEndFooter(1, true);
		}
		if (success && owner.listView != null) {
			owner.listView.setRefreshTime(TimeUtils.currentDateTime());
		}
		if (owner.listView != null) {
			owner.listView.finishRefreshing();
			owner.listView.finishLoadMore();
		}
	}

	@Override
	public void onCancelled() {
		owner.loadEnabled = false;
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
