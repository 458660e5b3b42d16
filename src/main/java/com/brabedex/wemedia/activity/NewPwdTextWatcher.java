/*
 * Shows the modify-password activity's clearOldPasswordButton while the watched text is non-empty
 * and hides it when the text is empty. Only afterTextChanged acts; the other callbacks do nothing.
 */
package com.brabedex.wemedia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NewPwdTextWatcher implements TextWatcher {

    final ModifyPwdActivity activity;

    NewPwdTextWatcher(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing a first character makes the button VISIBLE, and clearing the text sets it to
        // GONE. The visibility is touched only when it has to change.
        if (s.toString().length() == 0) {
            if (activity.clearOldPasswordButton.getVisibility() == View.VISIBLE) {
                activity.clearOldPasswordButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.clearOldPasswordButton.getVisibility() != View.VISIBLE) {
                activity.clearOldPasswordButton.setVisibility(View.VISIBLE);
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
