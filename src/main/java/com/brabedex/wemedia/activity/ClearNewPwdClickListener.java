/*
 * Click handler that empties the modify-password activity's oldPasswordInput field by setting its
 * text to an empty string.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ClearNewPwdClickListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    ClearNewPwdClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.oldPasswordInput.setText("");
    }

}
