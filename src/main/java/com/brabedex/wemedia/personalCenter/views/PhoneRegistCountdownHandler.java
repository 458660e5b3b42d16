/*
 * Updates the get-code button from countdown messages on the thread this handler was created on.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import com.brabedex.wemedia.R;

class PhoneRegistCountdownHandler extends Handler {

    final PersonalCenterPhoneRegistActivity activity;

    PhoneRegistCountdownHandler(PersonalCenterPhoneRegistActivity personalcenterphoneregistactivity) {
        super();
        activity = personalcenterphoneregistactivity;
    }

    // message.what holds the remaining seconds
    @Override
    public void handleMessage(Message message) {
        activity.getCodeButton.setText(new StringBuilder("重新获取")
                .append(message.what).append("秒").toString());
        // At zero the button is re-enabled and restyled, and its label replaces the countdown text
        // set just above; so 5 shows the retry label with 5 seconds, while 0 ends on the plain
        // get-code label.
        if(message.what <= 0)
        {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.btn_get_code_normal);
            activity.getCodeButton.setTextColor(Color.parseColor("#000000"));
            activity.getCodeButton.setText("获取验证码");
        }
    }
}
