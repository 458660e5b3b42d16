/*
 * Handles the rows of the video screen's more menu. Any click first dismisses the popup if it is
 * showing, and then the view id picks the action. The collect row adds or removes a favorite
 * through MsgCenterManager and flips the bean's has_fav flag. The report row reports the content
 * through ShareApi. In both rows a user who is not logged in is sent to the login page instead,
 * and any other id only closes the popup.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;

class VideoViewObjectClickListener implements View.OnClickListener {
    final VideoViewObjectActivity activity;

    VideoViewObjectClickListener(VideoViewObjectActivity videoViewObjectActivity) {
        this.activity = videoViewObjectActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.morePopup != null && this.activity.morePopup.isShowing()) {
            this.activity.morePopup.dismiss();
        }
        switch (v.getId()) {
            // The collect row toggles the favorite. homeTopBean must be non-null here,
            // because getId() is called before the later null check.
            case R.id.ll_collect_video:
                AccountManager am = AccountManager.getInstance();
                if (am.isLoggedIn()) {
                    if (this.activity.favorited) {
                        MsgCenterManager.getInstance().removeFavorite(this.activity.homeTopBean.getId(), this.activity);
                    } else {
                        MsgCenterManager.getInstance().addFavorite(this.activity.homeTopBean.getId(), this.activity);
                    }
                    if (this.activity.homeTopBean != null) {
                        // The bean is updated locally as soon as the request is sent, not when its
                        // result arrives; the activity's favorited field itself is not changed
                        // here.
                        this.activity.homeTopBean.setHas_fav(!this.activity.favorited);
                    }
                } else {
                    am.openLoginPage();
                }
                return;
            case R.id.ll_report_video:
                AccountManager am2 = AccountManager.getInstance();
                if (am2.isLoggedIn()) {
                    ShareApi.getInstance().reportContent(this.activity.homeTopBean.getId(), this.activity);
                } else {
                    am2.openLoginPage();
                }
                return;
            default:
                return;
        }
    }
}
