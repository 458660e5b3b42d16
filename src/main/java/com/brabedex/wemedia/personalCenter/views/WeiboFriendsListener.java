/*
 * Bridges the Weibo SDK callbacks to the invite screen. The SDK callback parses the page or fails,
 * then posts this same object as a Runnable. On the UI thread it updates the adapter, the paging
 * counter and the list's loading state.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.personalCenter.beans.WeiboUserBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives one page of Weibo friends (friendships/friends.json, 50 a page) on the SDK's thread and
 * adds it to the list on the UI thread. A page shorter than 50 marks the list full.
 */
class WeiboFriendsListener implements RequestListener, Runnable {

	final PersonalInviteWeiboContactActivity activity;
	private List users;

	WeiboFriendsListener(PersonalInviteWeiboContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONArray array = new JSONObject(response).getJSONArray("users");
			// A parse failure leaves users as it was, so when no page was parsed, run reports
			// failure.
			users = CommonUtils.toBeanList(WeiboUserBean.class, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(this);
	}

	@Override
	public void onError(WeiboException exception) {
		exception.printStackTrace();
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		if (users != null) {
			activity.adapter.addAll(users);
			// Example: 50 users advance activity.page for the next request; 37 users mean there
			// are no more pages, so the list is marked full and page is left alone.
			if (users.size() < 50) {
				activity.listView.setFull(true);
			} else {
				activity.page++;
			}
		} else {
			UiUtils.showToast(activity, "获取微博好友失败");
		}
		// This runs on success and on failure alike, so the list's loading state always ends.
		activity.listView.onLoadComplete();
	}
}
