/*
 * On click, checks the phone field and either starts sending a code through the activity's
 * sendVerifyCode and locks the button, or shows a centered toast asking for a valid number.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.R;

class PhoneRegistSendCodeListener implements android.view.View.OnClickListener {

    final PersonalCenterPhoneRegistActivity activity;

    PhoneRegistSendCodeListener(PersonalCenterPhoneRegistActivity personalcenterphoneregistactivity) {
        super();
        activity = personalcenterphoneregistactivity;
    }

    @Override
    public void onClick(View view) {
        if(CommonUtils.isPhoneNumber(activity.phoneView.getText().toString()))
        {
            activity.sendVerifyCode();
            // The lock is applied right after sendVerifyCode is called, whatever its outcome,
            // using white text on the locked shape.
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setTextColor(Color.parseColor("#ffffff"));
            activity.getCodeButton.setBackgroundResource(R.drawable.shape_get_code_locked);
        } else
        {
            // 0 is Toast.LENGTH_SHORT, and the 17 on the next line is Gravity.CENTER.
            Toast toast = Toast.makeText(activity, "请输入正确的手机号码", 0);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }
}
