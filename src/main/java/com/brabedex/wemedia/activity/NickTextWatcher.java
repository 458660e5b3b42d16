/*
 * Shows the nickname activity's clearNickButton while the watched text is non-empty and hides it
 * when the text is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.brabedex.wemedia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NickTextWatcher implements TextWatcher {

    final ModifyNickActivity activity;

    NickTextWatcher(ModifyNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing a first character makes the button VISIBLE, and clearing the text sets it to
        // GONE. The visibility is touched only when it has to change.
        if (s.toString().length() == 0) {
            if (activity.clearNickButton.getVisibility() == View.VISIBLE) {
                activity.clearNickButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.clearNickButton.getVisibility() != View.VISIBLE) {
                activity.clearNickButton.setVisibility(View.VISIBLE);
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
