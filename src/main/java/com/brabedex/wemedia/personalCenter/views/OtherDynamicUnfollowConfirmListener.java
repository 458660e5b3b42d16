/*
 * Confirmation callback for unfollowing: cancel does nothing, while sure asks MsgCenterManager to
 * cancel attention to the card owner's uid.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.ConfirmCallback;

class OtherDynamicUnfollowConfirmListener implements ConfirmCallback {

    final PersonalOtherDynamicActivity activity;

    OtherDynamicUnfollowConfirmListener(PersonalOtherDynamicActivity personalotherdynamicactivity) {
        super();
        activity = personalotherdynamicactivity;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void sure() {
        // The result listener receives this object and reaches the activity through its activity
        // field.
        MsgCenterManager.getInstance().cancelAttention(
                activity.cardInfo.getUid(), new OtherDynamicUnfollowResultListener(this),
                activity);
    }
}
