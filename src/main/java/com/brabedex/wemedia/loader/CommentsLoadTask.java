/*
 * Fetches one page of comments for the loader's article in the background, marks those whose ids
 * are among the account's favorite ids, and fills the loader's list view. fetchComments runs on
 * the worker thread and leaves its results in fields. onResult then runs on the main thread: it
 * creates or updates the adapter and stops the indicator that matches the mode. After a short page
 * it also sets loader.isRefreshing, so CommentsLoader.loadMore stops asking for pages. Each
 * instance can be executed once.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.adapter.CommentsAdapter;
import com.brabedex.wemedia.info.Comment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CommentsLoadTask extends AsyncTask {
	private Comment[] comments;
	private boolean succeeded = false;
	public static final int LOAD_FIRST_PAGE=0;
	public static final int LOAD_MORE_PAGE=1;
	private int loadMode;
	
	final CommentsLoader loader;

	public CommentsLoadTask(CommentsLoader loader,int mode) {
		this.loader = loader;
		this.loadMode=mode;
	}

	protected String fetchComments(Void... params) {
		JSONObject jsonObj = HttpUtil
				.getJsonObject(ApiUrls2.getPostViewUrl(
						loader.articleId, loader.page));
		if (jsonObj == null) {
			// When no JSON came back, this undoes the page++ from CommentsLoader.loadMore, so the
			// next load-more asks for the same page again: if page 3 fails, page goes back to 2,
			// and the next loadMore tries 3.
			loader.page--;

		}
		try {
			if (jsonObj != null) {
				int status = jsonObj.getInt("status");
				if (status == 0) {
					succeeded = true;
					comments = WemediaJsonParser.parseComments(jsonObj);
					ArrayList<Integer> favoriteIds = AccountHolder
							.getFavoriteIds();
					// mark the comments the user has already liked
					if ((favoriteIds != null) && (comments != null)) {
						// Each favorite id marks at most one comment, the first with that id, and
						// the work grows with favorites times comments.
						for (int i = 0; i < favoriteIds.size(); i++) {
							for (int j = 0; j < comments.length; j++) {
								Comment c = comments[j];

								if (favoriteIds.get(i) == comments[j].getId()) {
									c.setIsLiked(true);
									break;
								}
							}
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void start() {
		succeeded = false;
		this.execute(new Void[0]);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchComments((Void[]) params);

	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

	protected void onResult(String result) {
		if (succeeded && comments != null && loader.listView != null) {
			CommentsAdapter ttCommentsAdapter = loader.listView.getTTCommentsAdapter();

			if (ttCommentsAdapter == null) {
				CommentsAdapter adapter = new CommentsAdapter(loader.listView, comments,
						loader.articleInfo);
				loader.listView.setAdapter(adapter);
			} else {
				switch (loadMode) {
				case CommentsLoadTask.LOAD_FIRST_PAGE:
					ttCommentsAdapter.replaceComments(comments);
					break;
				case CommentsLoadTask.LOAD_MORE_PAGE:
					ttCommentsAdapter.appendComments(comments);
					break;
				}
			}
			// setLine is reapplied after every successful load, using the pixel sizes the loader
			// computed from dp values.
			loader.listView.setLine(loader.backgroundColor, loader.dividerHeight, loader.headerPadding,
					loader.paddingLeft);
		}
		if (succeeded && loader.listView != null) {
			loader.listView.setRefreshTime(TimeUtils.currentDateTime());
		}
		// Cleared on every result, failed or not, so a failed page does not block later load-more
		// calls.
		loader.isLoadingMore = false;

		if (loader.listView != null) {
			switch (loadMode) {
			case CommentsLoadTask.LOAD_FIRST_PAGE:
				Logger.logDebug("GetCommentsUtil", "onRefreshComplete");
				loader.listView.stopRefresh();
				break;
			case CommentsLoadTask.LOAD_MORE_PAGE:
				loader.listView.stopLoadMore();
				Logger.logDebug("GetCommentsUtil", "onLoadMoreComplete");
				break;
			}

		}

		// a page shorter than 20 items means there is nothing more to load
		if (succeeded
				&& (comments == null || comments.length < 20)) {
			// This makes CommentsLoader.loadMore refuse further pages and only stop the footer
			// until refresh or reloadFirstPage sets it back to false; for example, a page of 12
			// comments ends paging.
			loader.isRefreshing = true;
			if (loader.listView != null) {
				loader.listView.setLoadMoreState(1, true);

			}
		}
	}
}
