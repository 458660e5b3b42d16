/*
 * Click handler that empties the activity's e-mail input by setting an empty string, which also
 * fires any text watchers on that field.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.view.View;

class EmailRegisterClearAccountListener implements android.view.View.OnClickListener {

    final PersonalCenterEmailRegisterActivity activity;

    EmailRegisterClearAccountListener(PersonalCenterEmailRegisterActivity personalcenteremailregisteractivity) {
        super();
        activity = personalcenteremailregisteractivity;
    }

    @Override
    public void onClick(View view) {
        activity.emailInput.setText("");
    }
}
