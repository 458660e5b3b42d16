/*
 * Updates the nickname screen's progress popup by message code. Code 0 shows the success text,
 * code 1 stops the image animation, and code 2 dismisses popupWindow unless the activity is
 * finishing. ModifyNickTask sends only codes 1 and 2.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

import com.brabedex.wemedia.R;

class ModifyNickHandler extends Handler {

    final ModifyNickActivity activity;

    ModifyNickHandler(ModifyNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.popupText != null) {
                    activity.popupText.setText(R.string.link_success);
                }
                break;
            case 1:
                if (activity.popupImage != null) {
                    activity.popupImage.clearAnimation();
                }
                break;
            case 2:
                if ((activity != null) && (!activity.isFinishing()) && (activity.popupWindow != null)) {
                    activity.popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

}
