/*
 * Back button handler that finishes the collected-articles activity when clicked, returning to the
 * screen below it.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class UserCollectArticlesBackListener implements View.OnClickListener {
    final UserCollectArticlesActivity activity;

    UserCollectArticlesBackListener(UserCollectArticlesActivity userCollectArticlesActivity) {
        this.activity = userCollectArticlesActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
