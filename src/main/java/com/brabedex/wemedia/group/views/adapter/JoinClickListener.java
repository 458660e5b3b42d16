/*
 * Handles a row's join button. A logged-in user with status "1" gets a confirm dialog to leave
 * through ExitConfirmListener, and other logged-in users send a join request answered by
 * JoinGroupCallback. Logged-out users are sent to the login page.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.UiUtils;

class JoinClickListener implements View.OnClickListener {
    final GroupAdapter adapter;
    private final GroupInfoBean bean;
    private final ViewHolder holder;

    JoinClickListener(GroupAdapter adapter, GroupInfoBean paramGroupInfo, ViewHolder holder) {
        this.adapter = adapter;
        this.bean = paramGroupInfo;
        this.holder = holder;

    }

    public void onClick(View paramView) {
        if (AccountManager.getInstance().isLoggedIn()) {
            if ("1".equals(bean.getStatus())) {
                UiUtils.showConfirmDialog(adapter.activity, "确定退出圈子?", new ExitConfirmListener(this, bean, paramView, holder));
            } else {
                GroupManager.getInstance().joinGroup(this.bean.getCommunity_id(),
                        new JoinGroupCallback(this, paramView, bean, holder));
            }
            // Returning here keeps a logged-in click from also opening the login page.
            return;
        }
        AccountManager.getInstance().openLoginPage();
    }
}
