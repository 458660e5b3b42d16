/*
 * Validates the typed account and, when it is an e-mail address or phone number and the network is
 * up, shows a centered progress popup, hides the keyboard and starts FindPwdResetTask.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.R;

class FindPwdSubmitListener implements android.view.View.OnClickListener {

    final PersonalFindPwdActivity activity;

    FindPwdSubmitListener(PersonalFindPwdActivity personalfindpwdactivity) {
        super();
        activity = personalfindpwdactivity;
    }

    // Accepts an e-mail address or a phone number as the account
    @Override
    public void onClick(View view) {
        // savedUser must be set before the task starts, because the task reads the account from
        // it.
        activity.savedUser = activity.accountEdit.getEditableText().toString().trim();
        if(!CommonUtils.isEmail(activity.savedUser) && !CommonUtils.isPhoneNumber(activity.savedUser))
        {
            activity.showTipRes(R.string.err_email_or_phone_format);
        } else
        {
            boolean flag = ConnectivityUtil.isNetworkAvailable(activity.getApplicationContext());
            if(!flag)
            {
                activity.showTipRes(R.string.err_network_unavailable);
            } else
            {
                // The popup is optional: with no tipPopup the request still runs without feedback;
                // 17 is Gravity.CENTER.
                if(activity.tipPopup != null)
                {
                    activity.tipPopup.showAtLocation(view, 17, 0, 0);
                    if(activity.shakeAnimation != null)
                        activity.popupView.startAnimation(activity.shakeAnimation);
                    activity.popupText.setText(R.string.find_pwd_submitting);
                }
                // The keyboard is hidden only when the input method service and a focused view
                // both exist.
                if((InputMethodManager)activity.getSystemService("input_method") != null && activity.getCurrentFocus() != null)
                    ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                // A new task is created per click, since an AsyncTask can execute only once.
                FindPwdResetTask findpwdresettask = new FindPwdResetTask(activity);
                findpwdresettask.execute(new Void[0]);
            }
        }
    }
}
