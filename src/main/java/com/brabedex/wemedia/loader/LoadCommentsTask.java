/*
 * Background loader for a user's comment list, driven by MyCommentsController. start() resets the
 * result flag and executes, and onPreExecute marks the owner as loading. doInBackground fetches
 * and parses one page for owner.userId and owner.page. updateView then runs on the UI thread: it
 * fills or extends the owner's list, stops its indicators and flags the end of the data. An
 * AsyncTask can execute only once, so each load needs a new instance.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.adapter.MyCommentAdapter;
import com.brabedex.wemedia.info.MyComment;

import org.json.JSONException;
import org.json.JSONObject;

class LoadCommentsTask extends AsyncTask<Void, Void, String> {

	private int mode;
	private MyComment[] comments;
	private boolean gotData = false;
	final MyCommentsController owner;

	public LoadCommentsTask(MyCommentsController owner,int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	protected String fetchComments(Void... params) {
		comments = null;
		String urlPath = ApiUrls2.getUserMarkListUrl(owner.userId,owner.page);
		JSONObject jsonObj = HttpUtil.getJsonObject(urlPath);
		if (jsonObj == null) {
			// A failed request steps owner.page back, so the next page request asks for the same
			// page again.
			owner.page--;
		}
		try {
			// Only a status of 0 counts as data; gotData is set before parsing, so it stays true
			// even if the parser yields null.
			if (jsonObj != null && jsonObj.getInt("status") == 0) {
				gotData = true;
				comments = WemediaJsonParser.parseMyComments(jsonObj);
				Logger.logDebug("GetDataTask", "newArticles has values");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Always returns null; results reach updateView through the gotData and comments fields
		// instead.
		return null;
	}

	public void start() {
		gotData = false;
		execute();
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(String result) {
		updateView(result);
	}

	@Override
	protected void onPreExecute() {
		owner.loading = true;
	}

	/**
	 * Runs on the UI thread after doInBackground has finished, so the fields it reads were written
	 * by the background step.
	 */
	protected void updateView(String result) {
		if (gotData && comments!=null) {
			if (owner.listView != null) {
				final MyCommentAdapter adapter = owner.listView.getTTMyCommentsAdapter();
				if (adapter == null) {
					MyCommentAdapter newAdapter = new MyCommentAdapter(owner.listView, comments);
					owner.listView.setAdapter(newAdapter);
				} else {
					// 0 replaces the list, 1 appends to it
					switch (mode) {
					case 0:
						adapter.setComments(comments);
						break;
					case 1:
						adapter.addComments(comments);
						break;
					}
				}
				owner.listView.setLine(owner.textColor, owner.dividerWidth,
						owner.headerHeight, owner.margin);
			}
		}
		
		if (gotData && owner.listView != null){
			owner.listView.setRefreshTime(TimeUtils.currentDateTime());
		}

		// The flag is cleared and the indicators are stopped whether or not data arrived, so a
		// failed load does not leave the list stuck in a loading state.
		owner.loading = false;
		if (owner.listView != null) {
			owner.listView.stopRefresh();
			owner.listView.stopLoadMore();
		}

		// A page of fewer than 20 comments is taken as the last one: 12 comments set reachedEnd
		// and switch the footer to state 1, while exactly 20 leaves more pages possible.
		if (gotData && (comments == null || comments.length < 20)) {
			owner.reachedEnd = true;
			if (owner.listView != null) {
				owner.listView.setFooterState(1, true);
			}
		}
	}

}
