/*
 * Keeps the e-mail field's clear button in step with the field's content through afterTextChanged;
 * the before and on callbacks do nothing.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.text.Editable;
import android.text.TextWatcher;

class EmailRegisterAccountWatcher implements TextWatcher {

    final PersonalCenterEmailRegisterActivity activity;

    EmailRegisterAccountWatcher(PersonalCenterEmailRegisterActivity personalcenteremailregisteractivity) {
        super();
        activity = personalcenteremailregisteractivity;
    }

    // Shows the clear button only while there is text
    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.toString().length() == 0)
        {
            // Visibility is compared first (0 is VISIBLE, 8 is GONE), so setVisibility runs only
            // when the state actually changes.
            if(activity.clearEmailButton.getVisibility() == 0)
                activity.clearEmailButton.setVisibility(8);
        } else
        if(activity.clearEmailButton.getVisibility() != 0)
            activity.clearEmailButton.setVisibility(0);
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
