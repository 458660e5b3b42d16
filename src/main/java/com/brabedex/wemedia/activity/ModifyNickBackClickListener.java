/*
 * Click handler for the nickname screen's back control; it finishes the activity without
 * submitting anything.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ModifyNickBackClickListener implements View.OnClickListener {

    final ModifyNickActivity activity;

    ModifyNickBackClickListener(ModifyNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
