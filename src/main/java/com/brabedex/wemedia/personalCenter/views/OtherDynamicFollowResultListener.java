/*
 * Handles the reply to a follow request from the other-user dynamic screen.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

class OtherDynamicFollowResultListener implements ResponseCallback {

    final PersonalOtherDynamicActivity activity;

    OtherDynamicFollowResultListener(PersonalOtherDynamicActivity personalotherdynamicactivity) {
        super();
        activity = personalotherdynamicactivity;
    }

    @Override
    public void onResponse(int i, ApiResponse apiresponse) {
        // Status 0 is success: the card owner is added to the fans held by MsgCenterManager,
        // following becomes "1" and the like state is refreshed; any other status only shows a
        // failure toast.
        if(apiresponse.getStatus() == 0)
        {
            MsgCenterManager.getInstance().addFan(activity.cardInfo);
            UiUtils.showToast(activity, "这是我的菜");
            activity.cardInfo.setFollowing("1");
            activity.updateLikeState(true);
        } else
        {
            UiUtils.showToast(activity, "添加关注失败");
        }
    }
}
