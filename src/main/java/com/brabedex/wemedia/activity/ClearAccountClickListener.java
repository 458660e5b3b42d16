/*
 * Click handler that empties the login activity's accountInput field by setting its text to an
 * empty string.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {

    final LogInActivity activity;

    ClearAccountClickListener(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accountInput.setText("");
    }

}
