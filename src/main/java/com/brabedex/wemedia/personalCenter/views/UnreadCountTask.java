/*
 * Bumps an unread counter in the shared UnreadInfoBean held by MsgCenterManager and mirrors it on
 * the activity's badge, so the stored count and the badge stay in step. It writes to views, so it
 * has to run on the UI thread.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.view.View;

import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.UnreadInfoBean;
import com.brabedex.wemedia.util.CommonUtils;

import org.json.JSONObject;

/**
 * Counts a pushed letter (object_type 14) or notification (15) as one more unread item and shows
 * the new count on its badge.
 */
class UnreadCountTask implements Runnable {

    final PersonalMainActivity activity;
    private final Object message;

    UnreadCountTask(PersonalMainActivity personalMainActivity, Object message) {
        super();
        activity = personalMainActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // Any payload that is not a JSONObject is dropped without touching the counts.
        if (!(message instanceof JSONObject)) {
            return;
        }
        UnreadInfoBean unreadInfo = MsgCenterManager.getInstance().getUnreadInfo();
        // Types other than 14 and 15 change nothing.
        int objectType = CommonUtils.parseNumericJsonField("object_type", (JSONObject) message);
        if (objectType == 14) {
            // Counts are kept as strings: the stored text is parsed, raised by one and written
            // back, so "3" becomes "4"; the badge shows that value after normalizeNumber.
            unreadInfo.setLetter(String.valueOf(CommonUtils.parseIntSafe(unreadInfo.getLetter()) + 1));
            activity.letterBadge.setText(CommonUtils.normalizeNumber(unreadInfo.getLetter()));
            activity.letterBadge.setVisibility(View.VISIBLE);
        } else if (objectType == 15) {
            unreadInfo.setNotify(String.valueOf(CommonUtils.parseIntSafe(unreadInfo.getNotify()) + 1));
            activity.notifyBadge.setText(CommonUtils.normalizeNumber(unreadInfo.getNotify()));
            activity.notifyBadge.setVisibility(View.VISIBLE);
        }
    }
}
