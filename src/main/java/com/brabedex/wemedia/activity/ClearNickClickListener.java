/*
 * Click handler that empties the nickname activity's nickInput field by setting its text to an
 * empty string.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ClearNickClickListener implements View.OnClickListener {

    final ModifyNickActivity activity;

    ClearNickClickListener(ModifyNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nickInput.setText("");
    }

}
