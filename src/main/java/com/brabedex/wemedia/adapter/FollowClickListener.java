/*
 * Handles a click on a person's follow control. A user who is not verified is sent to login.
 * Otherwise, when the network is up, an ArticleLoader built for that person and the current
 * account calls loadNextPage if following is true, or refresh if not.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.ArticleLoader;

class FollowClickListener implements android.view.View.OnClickListener {
	final RankMediaPeopleAdapter adapter;
	/**
	 * Fixed when the listener is built, so the action chosen on click depends on the state the row
	 * had when the listener was created.
	 */
	private final boolean following;
	private final int peopleId;

	FollowClickListener(RankMediaPeopleAdapter adapter2, boolean flag,
			int i) {
		adapter = adapter2;
		following = flag;
		peopleId = i;
	}

	@Override
	public void onClick(View v) {
		// Login is checked before connectivity, so an unverified user reaches login even while
		// offline.
		if (!AccountHolder.isVerified()) {
			adapter.gotoLogin();
		} else {
			// When offline, the host is told through showError, if a listener was
			// given.
			if (ConnectivityUtil.isNetworkAvailable(adapter.context))
				if (following) {
					(new ArticleLoader(adapter.context, peopleId,
							AccountHolder.getAccountId(),
							adapter.actionListener, adapter)).loadNextPage();
				} else {
					(new ArticleLoader(adapter.context, peopleId,
							AccountHolder.getAccountId(),
							adapter.actionListener, adapter)).refresh();
				}
			else if (adapter.actionListener != null)
				adapter.actionListener.showError();
		}
	}
}
