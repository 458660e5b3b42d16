/*
 * Toggles the registration password field between masked and plain text on each click and swaps
 * the toggle icon to match.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.view.View;
import com.brabedex.wemedia.R;

class EmailRegisterPasswordVisibilityListener implements android.view.View.OnClickListener {

    final PersonalCenterEmailRegisterActivity activity;

    EmailRegisterPasswordVisibilityListener(PersonalCenterEmailRegisterActivity personalcenteremailregisteractivity) {
        super();
        activity = personalcenteremailregisteractivity;
    }

    // Switches between hidden (129) and visible (145) password input
    @Override
    public void onClick(View view) {
        // Only the exact masked type 0x81 switches to plain text; every other input type, plain or
        // not, is set back to masked.
        if(activity.passwordInput.getInputType() == 0x81)
        {
            activity.passwordInput.setInputType(145);
            // Moving the selection to the text length keeps the cursor at the end after the input
            // type changes.
            activity.passwordInput.setSelection(activity.passwordInput.getEditableText().toString().length());
            activity.passwordToggle.setImageResource(R.drawable.pwd_toggle_visible);
        } else
        {
            activity.passwordInput.setInputType(129);
            activity.passwordInput.setSelection(activity.passwordInput.getEditableText().toString().length());
            activity.passwordToggle.setImageResource(R.drawable.pwd_toggle_visible_off);
        }
    }
}
