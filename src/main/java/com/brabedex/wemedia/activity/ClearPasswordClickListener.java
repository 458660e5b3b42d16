/*
 * Click handler that empties the login activity's passwordInput field by setting its text to an
 * empty string.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {

    final LogInActivity activity;

    ClearPasswordClickListener(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordInput.setText("");
    }

}
