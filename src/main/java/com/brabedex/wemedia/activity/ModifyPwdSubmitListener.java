/*
 * Validates the change-password form on tap and starts ModifyPwdTask when all checks pass. An
 * unverified account is sent to login before the fields are even read. Both passwords must pass
 * EmailValidator's validity and format checks, the old one first, and they must differ. The first
 * failing check shows its own message and stops.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.EmailValidator;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

class ModifyPwdSubmitListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    ModifyPwdSubmitListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AccountHolder.isVerified()) {
            activity.launchLogin();
        } else {
            // Passwords are taken exactly as typed, without trimming, so a trailing space counts
            // in the checks and in the comparison.
            final String oldPassword = activity.oldPasswordInput.getText().toString();
            final String newPassword = activity.newPasswordInput.getText().toString();
            if (!EmailValidator.isPasswordValid(oldPassword)) {
                activity.showMessageRes(R.string.old_pwd_format_hint);
            } else if (!EmailValidator.isPasswordFormatValid(oldPassword)) {
                activity.showMessageRes(R.string.old_pwd_format_err);
            } else if (!EmailValidator.isPasswordValid(newPassword)) {
                activity.showMessageRes(R.string.new_pwd_format_hint);
            } else if (!EmailValidator.isPasswordFormatValid(newPassword)) {
                activity.showMessageRes(R.string.new_pwd_format_err);
            } else if ((oldPassword != null) && oldPassword.equals(newPassword)) {
                activity.showMessageRes(R.string.password_should_not_be_same);
            } else {
                // The keyboard is hidden only when some view holds focus, because its window token
                // is required.
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (activity.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                // The popup text switches to the modifying message, and the spinner animation
                // starts only if one was loaded.
                if (activity.popupWindow != null) {
                    activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    if (activity.popupAnimation != null) {
                        activity.popupImage.startAnimation(activity.popupAnimation);
                    }
                    activity.popupText.setText(R.string.modifying_info);
                }
                new ModifyPwdTask(activity, oldPassword, newPassword).execute();
            }
        }
    }

}
