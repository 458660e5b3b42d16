/*
 * Shows the modify-password activity's clearNewPasswordButton while the watched text is non-empty
 * and hides it when the text becomes empty. Only afterTextChanged acts; the other two callbacks do
 * nothing.
 */
package com.brabedex.wemedia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConfirmPwdTextWatcher implements TextWatcher {

    final ModifyPwdActivity activity;

    ConfirmPwdTextWatcher(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility changes only when it differs from the wanted state. GONE also frees the
        // button's layout space, for example when the last character is deleted.
        if (s.toString().length() == 0) {
            if (activity.clearNewPasswordButton.getVisibility() == View.VISIBLE) {
                activity.clearNewPasswordButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.clearNewPasswordButton.getVisibility() != View.VISIBLE) {
                activity.clearNewPasswordButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
