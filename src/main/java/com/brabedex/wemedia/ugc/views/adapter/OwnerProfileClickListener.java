/*
 * Opens another user's profile when the avatar in a topic row is tapped, doing nothing for the
 * logged-in user's own uid2. The "uid" extra carries the id, and a static field carries the avatar
 * bitmap.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;

class OwnerProfileClickListener implements View.OnClickListener {

	final HomeTopAdapter adapter;

	private final String userId;

    private final UgcItemViewHolder holder;

    OwnerProfileClickListener(HomeTopAdapter adapter, String userId, UgcItemViewHolder holder) {
		this.adapter = adapter;
        this.userId = userId;
        this.holder = holder;
	}

	public void onClick(View v) {

        // userId must be non-null, because equals is called on it.
        if (userId.equals(AccountManager.getInstance().getUid2())) {
            return;
        }

        Intent intent = new Intent(v.getContext(),
                PersonalOtherDynamicActivity.class);
        intent.putExtra("uid", userId);
        // The bitmap is passed through shared static state, so it must be set before
        // startActivity.
        PersonalOtherDynamicActivity.avatarBitmap = holder.avatarView.getDrawingCache();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
	}
}
