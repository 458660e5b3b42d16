/*
 * Click handler that empties the account field on the find-password screen; setText also fires
 * that field's text watchers.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.view.View;

class FindPwdClearListener implements android.view.View.OnClickListener {

    final PersonalFindPwdActivity activity;

    FindPwdClearListener(PersonalFindPwdActivity personalfindpwdactivity) {
        super();
        activity = personalfindpwdactivity;
    }

    @Override
    public void onClick(View view) {
        activity.accountEdit.setText("");
    }
}
