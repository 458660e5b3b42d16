/*
 * Validates the login form on tap and, when every check passes, hides the keyboard, shows the
 * loading popup and starts LoginTask. The checks run in order: email format of the trimmed
 * account, password validity, the password rule, then the network. The first failure shows its
 * message and stops. LoginTask later reads the account and password stored on the activity here.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.EmailValidator;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.util.CommonUtils;

class LoginClickListener implements View.OnClickListener {

    final LogInActivity activity;

    LoginClickListener(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is kept exactly as typed, so surrounding spaces
        // in a password take part in validation.
        activity.userName = activity.accountInput.getEditableText().toString().trim();
        activity.password = activity.passwordInput.getEditableText().toString();
        if (!CommonUtils.isEmail(activity.userName)) {
            activity.showMessageRes(R.string.account_format_err);
        } else if (!EmailValidator.isPasswordValid(activity.password)) {
            activity.showMessageRes(R.string.password_format_err);
        } else if (!EmailValidator.isPasswordFormatValid(activity.password)) {
            activity.showMessageRes(R.string.err_password_rule);
        } else if (!ConnectivityUtil.isNetworkAvailable(activity.getApplicationContext())) {
            activity.showMessageRes(R.string.offline_message);
        } else {
            // The keyboard is hidden only when some view holds focus, because its window token is
            // required.
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
            // The popup is centred over the clicked view's window. The spinner animation starts
            // only if one was loaded, and the text switches to the linking message.
            if (activity.loadingPopup != null) {
                activity.loadingPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                if (activity.popupAnimation != null) {
                    activity.popupImage.startAnimation(activity.popupAnimation);
                }
                activity.popupText.setText(R.string.linking);
            }
            // LoginTask's handler messages later clear this animation and dismiss the popup.
            new LoginTask(activity).execute();
        }
    }

}
