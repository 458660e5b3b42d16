/*
 * Sends a subscribe or unsubscribe request for the owner's loadMore value and count, then updates
 * AccountHolder and the owner's source view. In onPreExecute the mode selects source.onRefresh or
 * source.onLoadMore. In onPostExecute it selects setRefreshing or setLoadingMore, passing the
 * success result, and then reinstalls owner.adapter. The owner's loading flag brackets the whole
 * run.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.common.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeTask extends AsyncTask<Void, Void, Boolean> {
	final ArticleLoader owner;
	private int mode;

	public SubscribeTask(ArticleLoader owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		// The switch runs only when source is not null; the loading flag is set either way.
		if (owner.source != null)
			switch (mode) {
			case MODE_SUBSCRIBE:
				owner.source.onRefresh();
				break;
			case MODE_UNSUBSCRIBE:
				owner.source.onLoadMore();
				break;
			}
		owner.loading = true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetch(params);
	}

	protected Boolean fetch(Void... params) {
		JSONObject data = null;
		switch (mode) {
		case MODE_SUBSCRIBE:
			data = HttpUtil.getJsonObject(ApiUrls2.addAccountFavoriteUrl(
					owner.count, owner.loadMore));
			break;
		case MODE_UNSUBSCRIBE:
			data = HttpUtil.getJsonObject(ApiUrls2.cancelAccountFavoriteUrl(
					owner.count, owner.loadMore));
			break;
		}

		// The value -512 stands when there is no response or no readable status, and it matches
		// neither accepted case below.
		int stat = -512;
		if (data != null) {
			try {
				stat = data.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		switch (mode) {
		case MODE_SUBSCRIBE:
			// Subscribe also accepts status -2 as success, while unsubscribe accepts only 0.
			if (stat == 0 || stat == -2) {
				// The AccountHolder update happens here on the background thread, before true is
				// returned.
				markSubscribed();
				return true;
			}
			break;
		case MODE_UNSUBSCRIBE:
			if (stat == 0) {
				markUnsubscribed();
				return true;
			}
			break;
		}
		// Reached for any other status, including a mode value that is neither constant.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

	protected void applyResult(Boolean succ) {
		if (owner.source != null) {
			switch (mode) {
			case MODE_SUBSCRIBE:
				// The fetch result is passed straight through: true on an accepted status, false
				// otherwise.
				owner.source.setRefreshing(succ);
				break;
			case MODE_UNSUBSCRIBE:
				owner.source.setLoadingMore(succ);
				break;
			}
			// The owner's adapter is set on the source after every request, whatever the outcome.
			owner.source.setAdapter(owner.adapter);
		}
		owner.loading = false;
	}

	/**
	 * Subscribing
	 */
	public final static int MODE_SUBSCRIBE = 0;
	/**
	 * Unsubscribing
	 */
	public final static int MODE_UNSUBSCRIBE = 1;

	private void markSubscribed() {
		AccountHolder.addBlockedId(owner.loadMore);
	}

	private void markUnsubscribed() {
		AccountHolder.removeBlockedId(owner.loadMore);
	}
}
