/*
 * Confirm-dialog callback for leaving a group: cancel does nothing, and sure sends the exit
 * request for the bound group, handing the row's view, bean and holder to ExitGroupCallback so
 * that the result can update that row.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.util.ConfirmCallback;

class ExitConfirmListener implements ConfirmCallback {
    private final GroupInfoBean bean;
    private final View view;
    final JoinClickListener parent;
    private final ViewHolder holder;

    ExitConfirmListener(JoinClickListener parent, GroupInfoBean bean, View view, ViewHolder holder) {
        this.parent = parent;
        this.bean = bean;
        this.view = view;
        this.holder = holder;
    }

    public void cancel() {

    }

    public void sure() {
        GroupManager.getInstance().exitGroup(bean.getCommunity_id(), new ExitGroupCallback(this, view, bean, holder));
    }
}
