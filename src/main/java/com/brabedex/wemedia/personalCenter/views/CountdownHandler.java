/*
 * Runs on the thread whose Looper was current when it was built, and rewrites the code button's
 * label for each tick it receives.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.brabedex.wemedia.R;

/**
 * Shows the seconds left on the code button, sent each second by ModifyPhoneCountdownThread, and
 * unlocks the button when the count reaches 0.
 */
class CountdownHandler extends Handler {

    final PersonalModifyPhoneActivity activity;

    CountdownHandler(PersonalModifyPhoneActivity personalmodifyphoneactivity) {
        super();
        activity = personalmodifyphoneactivity;
    }

    // message.what holds the remaining seconds
    @Override
    public void handleMessage(Message message) {
        // Example: a message with what = 42 shows "重新获取42秒".
        activity.getCodeButton.setText(new StringBuilder("重新获取")
                .append(message.what).append("秒").toString());
        // At 0 or below, the label just set is replaced by "获取验证码" and the button gets its default
        // look back, so a tick of 0 never stays on screen.
        if(message.what <= 0)
        {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.bg_input);
            activity.getCodeButton.setTextColor(Color.parseColor("#000000"));
            activity.getCodeButton.setText("获取验证码");
        }
    }
}
