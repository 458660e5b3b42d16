/*
 * Handles the server reply to a join request: an ApiResponse status of 0 counts as success, and
 * anything else only shows a failure toast.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

class JoinGroupCallback implements ResponseCallback {
    final JoinClickListener parent;
    private final GroupInfoBean bean;
    private final View view;
    private final ViewHolder holder;

    JoinGroupCallback(JoinClickListener parent, View view, GroupInfoBean bean, ViewHolder holder) {
        this.parent = parent;
        this.view = view;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onResponse(int responseCode, ApiResponse apiResponse) {
        if (apiResponse.getStatus() == 0) {
            UiUtils.showToast(view.getContext(), "加入圈子成功");
            // On success the bean is added to GroupManager and marked "1", and only this row's
            // icon is set directly, with no notifyDataSetChanged call as the exit path makes.
            GroupManager.getInstance().addGroup(bean);
            bean.setStatus("1");
            holder.statusIcon.setImageResource(R.drawable.group_status_joined);
        } else {
            UiUtils.showToast(view.getContext(), "加入圈子失败");
        }
    }
}
