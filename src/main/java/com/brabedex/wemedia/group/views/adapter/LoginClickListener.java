/*
 * Click handler for login-prompt rows. A null group, which is the row labelled as a login prompt,
 * opens the login page through AccountManager. Any other group opens the single-group screen with
 * the group bean as the "group" extra.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;
import com.brabedex.wemedia.personalCenter.account.AccountManager;

class LoginClickListener implements View.OnClickListener {
    private final GroupInfoBean group;
    final LoginPromptAdapter adapter;
    LoginClickListener(LoginPromptAdapter adapter, GroupInfoBean group) {
        this.adapter=adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (group == null) {
            AccountManager.getInstance().openLoginPage();
        } else {
            Intent intent = new Intent(v.getContext(), GroupSingleActivity.class);
            intent.putExtra("group", group);
            // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        }
    }
}
