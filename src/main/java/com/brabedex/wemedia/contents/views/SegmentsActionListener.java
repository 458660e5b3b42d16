/*
 * Click handler for the options popup of SegmentsActivity. It closes the popup, then either
 * toggles the article's favorite state or reports the article. Users who are not signed in are
 * sent to the login page instead. Favorite changes go through MsgCenterManager and reports through
 * ShareApi, each with the activity as the callback.
 */
package com.brabedex.wemedia.contents.views;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.ToastUtil;

class SegmentsActionListener implements android.view.View.OnClickListener {

    final SegmentsActivity activity;

    SegmentsActionListener(SegmentsActivity segmentsactivity) {
        this.activity = segmentsactivity;
    }

    @Override
    public void onClick(View view) {
        // The popup is closed first so it does not stay open over the toast or the login page.
        if (activity.moreWindow != null && activity.moreWindow.isShowing())
            activity.moreWindow.dismiss();
        switch (view.getId()) {
            case R.id.share_dynamic2_share:
                if (AccountManager.getInstance().isLoggedIn()) {
                    // hasFav holds the state from before this click and picks the opposite server
                    // call: true removes the favorite, false adds it.
                    if (activity.hasFav)
                        MsgCenterManager.getInstance().removeFavorite(
                                activity.article.getId(), activity);
                    else
                        MsgCenterManager.getInstance().addFavorite(
                                activity.article.getId(), activity);

                    Logger.printLog("xxxx========" + activity.hasFav);

                    if (activity.article != null) {
                        // Only the article bean is flipped here; hasFav keeps the old value, so
                        // the toast below branches on the state before the click.
                        activity.article.setHas_fav(!activity.hasFav);
                        Logger.printLog("xxxx===33=====" + activity.hasFav);
                    }
                    Logger.printLog("xxxx====2====" + activity.article.getHas_fav());
                    Toast toast = null;
                    if (activity.hasFav)
                        toast = ToastUtil.makeToast(activity, "已清理");
                    else
                        toast = ToastUtil.makeToast(activity, "已放到个人动态");
                    // The toast is centered instead of using its default position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    AccountManager.getInstance().openLoginPage();
                }
                break;
            // Reporting also needs a signed-in user; the server's answer comes back through the
            // activity passed as callback.
            case R.id.layout_reserch:

                if (AccountManager.getInstance().isLoggedIn()) {
                    ShareApi.getInstance().reportContent(activity.article.getId(), activity);
                } else {
                    AccountManager.getInstance().openLoginPage();
                }
                break;
            default:
                break;
        }
    }
}
