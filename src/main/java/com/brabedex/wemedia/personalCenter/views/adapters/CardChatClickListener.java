/*
 * Opens a chat with the user of one card when the row is tapped, passing the card's uid and
 * nickname.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.ChatActivity;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;

/**
 * 名片列表项点击监听器
 */
class CardChatClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    /**
     * Captured when the listener is made, so the listener must be rebuilt whenever the row is
     * bound to another card.
     */
    private final PersonalCardInfo card;

    CardChatClickListener(CardListAdapter adapter, PersonalCardInfo card) {
        this.adapter = adapter;
        this.card = card;
    }

	@Override
	public void onClick(View v) {
		 // The view's context need not be an Activity, so NEW_TASK is set. The chat receives the
		 // user id as fromId and the nickname as name.
		 Intent intent = new Intent(v.getContext(), ChatActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("fromId", card.getUid());
         intent.putExtra("name", card.getNickname());
         v.getContext().startActivity(intent);
	}
}
