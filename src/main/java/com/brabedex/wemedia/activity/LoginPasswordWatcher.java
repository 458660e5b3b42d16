/*
 * Shows the login activity's clearPasswordButton while the password text is non-empty and hides it
 * when the text is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.brabedex.wemedia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher for password
 * 
 * @ClassName: LoginPasswordWatcher
 */
class LoginPasswordWatcher implements TextWatcher {

    final LogInActivity activity;

    LoginPasswordWatcher(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing the first character into an empty field makes the button VISIBLE, and deleting
        // the last one sets it to GONE. The visibility is touched only when it has to change.
        if (s.toString().length() == 0) {
            if (activity.clearPasswordButton.getVisibility() == View.VISIBLE) {
                activity.clearPasswordButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.clearPasswordButton.getVisibility() != View.VISIBLE) {
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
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
