/*
 * Click handler that closes the PhotoActivity it holds by calling its finish method whenever the
 * attached view is clicked.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    BackClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
