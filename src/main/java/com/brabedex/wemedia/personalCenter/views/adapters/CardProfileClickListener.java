/*
 * Picks which profile screen a card tap opens by comparing the card's uid with the signed-in
 * user's uid2.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;

/**
 * Opens the card user's page: the signed-in user's own card opens their own activity page.
 */
class CardProfileClickListener implements View.OnClickListener {
    final PersonalCardAdapter adapter;
    private final PersonalCardInfo card;

    CardProfileClickListener(PersonalCardAdapter adapter, PersonalCardInfo card) {
        this.adapter = adapter;
        this.card = card;
    }

	@Override
	public void onClick(View v) {
		Intent intent;
		// A null card uid never matches, so it goes to the other-user page with a null uid extra;
		// the own page is started without extras.
		if (card.getUid() != null && card.getUid().equals(AccountManager.getInstance().getUid2())) {
			intent = new Intent(adapter.activity, PersonalDynamicActivity.class);
		} else {
			intent = new Intent(adapter.activity, PersonalOtherDynamicActivity.class);
			intent.putExtra("uid", card.getUid());
		}
		adapter.activity.startActivity(intent);
	}
}
