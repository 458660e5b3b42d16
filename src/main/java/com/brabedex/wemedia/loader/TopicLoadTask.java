/*
 * Fetches one page of topic articles for the owner's topicId on a background thread, then applies
 * it on the UI thread. The "data" array is turned into a list of HomeTopBean. If the owner has
 * headerText and the response carries meta.topic.comuBrief, a TopicHeaderUpdater is posted to
 * restyle the header. The result replaces or appends the adapter's items according to mode. The
 * owner's loading, reachedEnd and page fields are shared with TopicArticlesController.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.adapter.HomeTopAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.util.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicLoadTask extends AsyncTask<Void, Void, String> {
	private boolean success;
	final TopicArticlesController owner;
	private int mode;
	private List articles;

	public TopicLoadTask(TopicArticlesController owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
		success = false;
	}

	@Override
	protected void onPreExecute() {
		owner.loading = true;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetch(params);
	}

	protected String fetch(Void... params) {
		articles = null;
		JSONObject data = null;
		if (ConnectivityUtil.isNetworkAvailable(owner.context)) {
			data =  HttpUtil.getJsonObject(ApiUrls2.getTopicArticlesUrl(owner.topicId, owner.page));
		}
		// With no response (including no network) the page rolls back, so the next loadNextPage
		// retries the same page.
		if (null == data) {
			owner.page--;
		}
		try {
			if (null != data && data.getInt("status") == 0) {
				// success is set before any further parsing, so a JSONException thrown below still
				// counts as success with articles left null.
				success = true;
				// The header is updated only when headerText exists and the response has
				// meta.topic with a comuBrief.
				if(owner.headerText != null && data.has("meta")){
					JSONObject metaObj =data.getJSONObject("meta");
					if(metaObj != null && metaObj.has("topic")){
						// getJSONObject throws if "topic" is not an object, which skips parsing of
						// "data" as well.
						JSONObject topicObj = metaObj.getJSONObject("topic");
						JSONObject comuBrief = topicObj.optJSONObject("comuBrief");
						// The header view must be updated on the UI thread
						if (comuBrief != null)
							owner.headerText.post(new TopicHeaderUpdater(this, comuBrief));
					}
				}
				// If "data" is not an array, articles stay null; applyResult then changes no items
				// but marks the end of the list.
				if(data.get("data") instanceof JSONArray){
					articles = CommonUtils.toBeanList(HomeTopBean.class, data.getJSONArray("data"));
				}
				Logger.logDebug("GetDataTask", "newArticles has values");
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
		if (success && articles != null && owner.listView != null) {
			HomeTopAdapter adapter = owner.listView.getTTTopicArticlesAdapter();
			// With no installed adapter, a new one holding the header view receives the items.
			if (adapter == null) {
				adapter = new HomeTopAdapter(owner.listView, null);
				adapter.setHeaderView(owner.headerView);
			}
			switch (mode) {
			case MODE_REFRESH_MOST_RECENTLY_MODE:
				adapter.replaceTops(articles);
				break;
			case MODE_REFRESH_NEXT_PAGE_MODE:
				adapter.addTops(articles);
				break;
			}
		}
		owner.loading = false;
		// Example: a successful page of 7 items sets reachedEnd and shows the end footer; exactly
		// 20 keeps paging open.
		if (success && (articles == null || articles.size() < 20)) {
			owner.reachedEnd = true;
			if (owner.listView != null)
				owner.listView.showEndFooter(1, true);
		}
		if (success && owner.listView != null) {
			owner.listView.setRefreshTime(TimeUtils.currentDateTime());
		}
		// Both indicators are ended in every outcome, since the same task serves refresh and
		// load-more.
		if (owner.listView != null) {
			owner.listView.finishRefreshing();
			owner.listView.finishLoadMore();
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
