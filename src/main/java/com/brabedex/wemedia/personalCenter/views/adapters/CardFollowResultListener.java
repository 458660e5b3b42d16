/*
 * Runs when the follow or unfollow request answers, updating the card in place and redrawing the
 * list.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

/**
 * Applies a follow or unfollow outcome to the card. An unfollowed card stays in the list; leaving
 * the followings screen prunes it (MsgCenterManager.pruneNonFollowing).
 */
class CardFollowResultListener implements ResponseCallback {
    final PersonalCardAdapter adapter;
    private final PersonalCardInfo card;
    /**
     * true for a follow request and false for an unfollow; it picks both the update and the
     * failure message.
     */
    private final boolean follow;

    CardFollowResultListener(PersonalCardAdapter adapter, PersonalCardInfo card, boolean follow) {
        this.adapter = adapter;
        this.card = card;
        this.follow = follow;
    }

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		// Status 0 is success; any other status only shows a toast and leaves the card unchanged.
		if (response.getStatus() == 0) {
			if (follow) {
				card.setFollowing("1");
				MsgCenterManager.getInstance().addFan(card);
				UiUtils.showToast(adapter.activity, "这是我的菜");
			} else {
				card.setFollowing("0");
				// Sets MsgCenterManager's dirty flag instead of removing the card, so the row
				// stays visible for now.
				MsgCenterManager.getInstance().setDirty(true);
				UiUtils.showToast(adapter.activity, "我讨厌它");
			}
			// Redraws the rows so the button shows "已关注", "互相关注" or "+关注" from the new flag.
			adapter.notifyDataSetChanged();
		} else {
			UiUtils.showToast(adapter.activity, follow ? "添加关注失败" : "取消关注失败");
		}
	}
}
