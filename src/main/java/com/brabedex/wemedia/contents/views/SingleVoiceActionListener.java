/*
 * Click handler for the voice screen's more-popup, which dismisses the popup and then acts on the
 * clicked id. The share_dynamic2_share item adds or removes the article as a favorite depending on
 * hasFav, and copies the flipped state into the article when one is loaded. It then shows a
 * centered toast. The share_dynamic2_report item sends a content report. Both items need a
 * logged-in account and otherwise open the login page.
 */
package com.brabedex.wemedia.contents.views;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.ToastUtil;

class SingleVoiceActionListener implements  View.OnClickListener {

	final SingleVoiceActivity activity;
	
	SingleVoiceActionListener(SingleVoiceActivity singleImageActivity)
	{
		super();
		activity = singleImageActivity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.morePopup != null && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
		}
		switch (view.getId()) {
		case R.id.share_dynamic2_share:
			if (AccountManager.getInstance().isLoggedIn()) {
				// hasFav is not changed in this method, so the toast below is chosen from the
				// state before this click.
				if (activity.hasFav) {
					MsgCenterManager.getInstance().removeFavorite(activity.articleId+"", activity);
				} else {
					MsgCenterManager.getInstance().addFavorite(activity.articleId+"", activity);
				}
				if (activity.article!=null)
					activity.article.setHas_fav(!activity.hasFav);
				Toast toast;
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
		case R.id.share_dynamic2_report:
			if (AccountManager.getInstance().isLoggedIn()) {
				ShareApi.getInstance().reportContent(activity.articleId+"", activity);
			} else {
				AccountManager.getInstance().openLoginPage();
			}
			break;
		}
	}
}
