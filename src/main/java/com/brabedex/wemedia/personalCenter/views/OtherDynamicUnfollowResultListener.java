/*
 * Handles the unfollow reply, reaching the activity through the confirm listener that created it.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

class OtherDynamicUnfollowResultListener implements ResponseCallback {

    final OtherDynamicUnfollowConfirmListener callback;

    OtherDynamicUnfollowResultListener(OtherDynamicUnfollowConfirmListener otherdynamicunfollowconfirmlistener) {
        super();
        callback = otherdynamicunfollowconfirmlistener;
    }

    @Override
    public void onResponse(int i, ApiResponse apiresponse) {
        // Status 0 is success: the uid is removed from MsgCenterManager's fans, following becomes
        // "0" and the like state is cleared; any other status only shows a failure toast and
        // leaves the card unchanged.
        if(apiresponse.getStatus() == 0)
        {
            UiUtils.showToast(callback.activity, "我讨厌它");
            MsgCenterManager.getInstance().removeFan(callback.activity.cardInfo.getUid());
            callback.activity.cardInfo.setFollowing("0");
            callback.activity.updateLikeState(false);
        } else
        {
            UiUtils.showToast(callback.activity, "取消关注失败");
        }
    }
}
