/*
 * Keeps the find-password clear button in step with the account field through afterTextChanged;
 * the before and on callbacks do nothing.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.text.Editable;
import android.text.TextWatcher;

class FindPwdInputWatcher implements TextWatcher {

    final PersonalFindPwdActivity activity;

    FindPwdInputWatcher(PersonalFindPwdActivity personalfindpwdactivity) {
        super();
        activity = personalfindpwdactivity;
    }

    // Shows the clear button only while there is text
    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.toString().length() == 0)
        {
            // Visibility is compared first (0 is VISIBLE, 8 is GONE), so setVisibility runs only
            // when the state actually changes.
            if(activity.clearButton.getVisibility() == 0)
                activity.clearButton.setVisibility(8);
        } else
        if(activity.clearButton.getVisibility() != 0)
            activity.clearButton.setVisibility(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }
}
