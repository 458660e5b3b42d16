/*
 * Handles the favourite entry of SingleImageActivity's more popup. It closes the popup and sends
 * an add or remove request through MsgCenterManager, with the activity as callback. It then flips
 * the article's has_fav flag locally and shows a centred toast. A user who is not logged in is
 * sent to the login page instead.
 */
package com.brabedex.wemedia.contents.views;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.ToastUtil;

/**
 * The fav row of the more popup: closes the popup and adds or removes the favourite.
 */
class SingleImageFavClickListener implements View.OnClickListener {

	final SingleImageActivity activity;

	SingleImageFavClickListener(SingleImageActivity singleImageActivity)
	{
		super();
		activity = singleImageActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.morePopup != null && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
		}
		if (AccountManager.getInstance().isLoggedIn()) {
			// hasFav holds the state shown in the popup: true removes, false adds.
			if (activity.hasFav) {
				MsgCenterManager.getInstance().removeFavorite(activity.articleId+"", activity);
			} else {
				MsgCenterManager.getInstance().addFavorite(activity.articleId+"", activity);
			}
			// Only the article's flag is flipped. activity.hasFav is left unchanged here, so the
			// toast below still reads the state from before the click.
			if (activity.article != null)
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
	}
}
