/*
 * Click handler for the change-password screen's back control; it finishes the activity without
 * submitting anything.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ModifyPwdBackClickListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    ModifyPwdBackClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
