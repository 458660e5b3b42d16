/*
 * Decides what a tap on the follow button does, from the login state and the card's following
 * flag; CardFollowResultListener handles the network result.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.util.ConfirmCallback;
import com.brabedex.wemedia.util.UiUtils;

/**
 * The card's follow button: follows at once, or unfollows after a confirmation. A logged-out user
 * is sent to login.
 */
class CardFollowListener implements View.OnClickListener, ConfirmCallback {
    final PersonalCardAdapter adapter;
    private final PersonalCardInfo card;

    CardFollowListener(PersonalCardAdapter adapter, PersonalCardInfo card) {
        this.adapter = adapter;
        this.card = card;
    }

	@Override
	public void onClick(View v) {
		if (!AccountManager.getInstance().isLoggedIn()) {
			AccountManager.getInstance().openLoginPage();
		} else if ("1".equals(card.getFollowing())) {
			UiUtils.showConfirmDialog(adapter.activity, "确定取消关注？", this);
		} else {
			// follow = true tells the result listener to mark the card followed on success.
			MsgCenterManager.getInstance().addAttention(card.getUid(),
					new CardFollowResultListener(adapter, card, true), adapter.activity);
		}
	}

	@Override
	public void sure() {
		// Runs only after the user confirms the dialog opened in onClick.
		MsgCenterManager.getInstance().cancelAttention(card.getUid(),
				new CardFollowResultListener(adapter, card, false), adapter.activity);
	}

	/**
	 * Declining the dialog leaves the follow state as it is.
	 */
	@Override
	public void cancel() {
	}
}
