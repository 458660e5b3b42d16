/*
 * One instance is created per bound row by MediaPeopleListAdapter.getView. A click sends an
 * ArticleLoader request with the person id and the account id, reporting to the adapter's ListHost
 * and to the adapter. The followed flag captured at bind time chooses the call: loadNextPage to
 * unfollow, refresh to follow.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.ArticleLoader;

/**
 * Follows or unfollows one person when the row's button is tapped. followed and position are
 * captured when the row is bound.
 */
class MediaFollowClickListener implements View.OnClickListener {
	final MediaPeopleListAdapter adapter;
	private final boolean followed;
	private final int personId;
	private final int position;

	/**
	 * position is the data index, with any header already subtracted, so it can index the people
	 * array directly.
	 */
	MediaFollowClickListener(MediaPeopleListAdapter adapter, boolean followed, int personId, int position) {
		this.adapter = adapter;
		this.followed = followed;
		this.personId = personId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Without a verified account, the login screen opens and no request is made.
		if (!AccountHolder.isVerified()) {
			adapter.openLogin();
			return;
		}
		if(ConnectivityUtil.isNetworkAvailable(adapter.context)){
			// The adapter's context is the one taken from its ListView.
			ArticleLoader loader = new ArticleLoader(adapter.context, personId,
					AccountHolder.getAccountId(), adapter.actionListener, adapter);
			if(followed){
				loader.loadNextPage();
				// Unfollow also records the row so notifyDataSetChanged can drop it when removal
				// is enabled.
				adapter.removePosition = position;
			} else {
				loader.refresh();
			}
		} else {
			// When offline, only an error is shown, and only if a listener exists.
			if(adapter.actionListener != null)
			adapter.actionListener.showError();
		}
	}
}
