/*
 * Click handler that empties the modify-password activity's newPasswordInput field by setting its
 * text to an empty string.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ClearConfirmPwdClickListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    ClearConfirmPwdClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newPasswordInput.setText("");
    }

}
