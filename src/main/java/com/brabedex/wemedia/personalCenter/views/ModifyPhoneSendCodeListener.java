/*
 * On click, validates the phone input and either asks AccountApi to send a verification code, with
 * the activity as callback, or shows a centered toast.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.R;

class ModifyPhoneSendCodeListener implements View.OnClickListener {

    final PersonalModifyPhoneActivity activity;

    ModifyPhoneSendCodeListener(PersonalModifyPhoneActivity personalmodifyphoneactivity) {
        super();
        activity = personalmodifyphoneactivity;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isPhoneNumber(activity.phoneInput.getText().toString())) {
            AccountApi.getInstance()
                    .sendMobileVerification(activity.phoneInput.getText().toString(),
                            activity);
            // Lock the button until the countdown ends
            activity.getCodeButton.setEnabled(false);
            // The button is locked right after the request is issued, whatever its outcome; white
            // text on the locked shape marks the disabled state.
            activity.getCodeButton.setTextColor(Color.parseColor("#ffffff"));
            activity.getCodeButton.setBackgroundResource(R.drawable.shape_get_code_locked);
        } else {
            Toast toast = Toast.makeText(activity,
                    "请输入正确的手机号码", Toast.LENGTH_SHORT);
            // 17 is Gravity.CENTER, so the toast appears in the middle of the screen.
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }
}
