/*
 * Handles taps in the topic screen's "more" popup. It closes the popup first, then toggles the
 * article's favorite state or sends a content report. Both actions need a logged-in account, and
 * the login page opens instead when there is none.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.ToastUtil;

class TopicClickListener implements View.OnClickListener {
	final UGCTopicActivity activity;

	TopicClickListener(UGCTopicActivity topicActivity) {
		this.activity = topicActivity;
	}

	@Override
	public void onClick(View v) {
		// Closing the popup first means it never stays open over the toast or the login page.
		if (activity.morePopup != null && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
		}
		
		switch (v.getId()) {
			// The row with this id works as the favorite toggle: it removes the favorite when
			// hasFav is set and adds it otherwise, keyed by the article id as a string.
			case R.id.refresh:
			if (AccountManager.getInstance().isLoggedIn()) {
				if (activity.hasFav) {
					MsgCenterManager.getInstance().removeFavorite(new StringBuilder(String.valueOf(activity.articleId)).toString(),activity);
				} else {
					MsgCenterManager.getInstance().addFavorite(new StringBuilder(String.valueOf(activity.articleId)).toString(),activity);
				}
				
				// Only the topic's flag is flipped here. The activity's hasFav keeps its old value
				// until showMorePopupWindow reads it back from the topic.
				if (activity.topic != null) {
					activity.topic.setHas_fav(!activity.hasFav);
				}
				Toast toast = null;
				// hasFav still holds the value from before the toggle, so true means a removal
				// just happened and picks the matching toast.
				if (activity.hasFav) {
				    toast = ToastUtil.makeToast(activity, "已清理");
				} else {
					toast = ToastUtil.makeToast(activity, "已放到个人动态");
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				AccountManager.getInstance().openLoginPage();
			}
			break;
			// The activity hides the report row, but a click on it would still be routed here.
			case R.id.report:
				if (AccountManager.getInstance().isLoggedIn())
					ShareApi.getInstance().reportContent(new StringBuilder(String.valueOf(activity.articleId)).toString(),
							activity);
				else
					AccountManager.getInstance().openLoginPage();
				break;
			default:
				break;
		}
	}
}
