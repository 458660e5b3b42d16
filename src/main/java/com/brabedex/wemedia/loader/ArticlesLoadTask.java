/*
 * Loads one page of media articles in the background and puts it into the owner's list view.
 * start() fetches only the page, while startRefresh() first fetches a total count and later writes
 * it into the owner's empty-state text. doInBackground runs fetchArticles off the main thread, and
 * onPostExecute hands control to updateView, which creates or updates the adapter and stops the
 * list's refresh and load-more indicators. Results pass between the two steps through the task's
 * fields, and, as with any AsyncTask, an instance can be executed only once.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.ArticlesAdapter;
import com.brabedex.wemedia.info.MediaArticle;

import org.json.JSONException;
import org.json.JSONObject;

class ArticlesLoadTask extends AsyncTask {
	/**
	 * Holds the page parsed from the last response; it stays null when the request or its status
	 * check fails.
	 */
	private MediaArticle[] articles;
	/**
	 * Holds the total from the count request, shown after a refresh; it stays 0 if that request
	 * fails.
	 */
	private int total = 0;
	private boolean refreshing = false;
	private boolean succeeded = false;
	/**
	 * A value of 0 replaces the adapter's articles with this page and 1 appends them; any other
	 * value leaves an existing adapter untouched.
	 */
	private int loadMode;
	final ArticleListHolder owner;

	public ArticlesLoadTask(ArticleListHolder owner, int mode) {
		this.owner = owner;
		this.loadMode = mode;
		refreshing = false;
	}

	protected String fetchArticles(Void... params) {
		JSONObject jsonObj;
		int status;

		// The count request runs only for refreshes and comes before the page request, so total is
		// ready when updateView writes it out.
		if (refreshing) {
			jsonObj = HttpUtil.getJsonObject(ApiUrls2.getMediaCountUrl(owner.pageSize));
			if (jsonObj != null) {
				try {
					status = jsonObj.getInt("status");
					if (status == 0) {
						total = WemediaJsonParser.parseUserCount(jsonObj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		articles = null;
		jsonObj = HttpUtil.getJsonObject(ApiUrls2.getAccountListUrl(owner.pageSize, owner.pageNumber));
		if (jsonObj == null) {
			// Steps the owner's page number back by one when no JSON came back.
			owner.pageNumber--;
		}
		try {
			if (jsonObj != null) {
				status = jsonObj.getInt("status");
				if (status == 0) {
					succeeded = true;
					articles = WemediaJsonParser.parseMediaArticles(jsonObj);
					Logger.logDebug("GetDataTask", "newArticles has values");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return articles + "";
	}

	public void start() {
		succeeded = false;
		refreshing = false;
		this.execute(new Void[0]);
	}

	protected void updateView(String result) {
		if (refreshing) {
			if (owner.emptyText != null)
				owner.emptyText.setText(owner.emptyText.getContext().getResources().getString(R.string.download_user)
						+ total);
		}
		// The first successful page creates the adapter, and later pages go through loadMode.
		if (succeeded && articles != null && owner.listView != null) {
			ArticlesAdapter ttArticlesAdapter = owner.listView.getTTArticlesAdapter();
			if (ttArticlesAdapter == null) {
				ArticlesAdapter adapter = new ArticlesAdapter(owner.listView, articles);
				owner.listView.setAdapter(adapter);
			} else {
				switch (loadMode) {
				case 0:
					ttArticlesAdapter.setArticles(articles);
					break;
				case 1:
					ttArticlesAdapter.addArticles(articles);
					break;
				}
			}
		}
		if (succeeded && owner.listView != null) {
			owner.listView.setRefreshTime(TimeUtils.currentDateTime());
		}
		if (owner.listView != null) {
			owner.listView.stopRefresh();
			owner.listView.stopLoadMore();
		}
		owner.hasNoMore = false;
		// a page shorter than 20 items means there is nothing more to load
		if (succeeded && (articles == null || articles.length < 20)) {
			owner.loading = true;
			if (owner.listView != null) {
				owner.listView.setLoadMoreState(1, true);

			}
		}
		refreshing = false;
	}

	public void startRefresh() {
		succeeded = false;
		refreshing = true;
		this.execute(new Void[0]);
	}

	@Override
	protected void onPreExecute() {
		// Set here and cleared in updateView, so it is true only while this task is running.
		owner.hasNoMore = true;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchArticles((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		updateView((String) result);
	}
}
