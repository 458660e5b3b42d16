/*
 * Click handler that hides the comment input through the activity's hideInput, whichever view it
 * is attached to.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class TucaoCommentClickListener implements View.OnClickListener {
    final TucCaoCommentActivity activity;

    TucaoCommentClickListener(TucCaoCommentActivity tucCaoCommentActivity) {
        this.activity = tucCaoCommentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideInput();
    }
}
