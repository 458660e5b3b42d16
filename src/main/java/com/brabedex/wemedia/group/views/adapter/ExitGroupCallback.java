/*
 * Handles the server reply to a group exit: an ApiResponse status of 0 counts as success, and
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

class ExitGroupCallback implements ResponseCallback {
    private final GroupInfoBean bean;
    private final View view;
    final ExitConfirmListener parent;
    private final ViewHolder holder;

    ExitGroupCallback(ExitConfirmListener parent, View view, GroupInfoBean bean, ViewHolder holder) {
        this.parent = parent;
        this.view = view;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onResponse(int responseCode, ApiResponse apiResponse) {
        if (apiResponse.getStatus() == 0) {
            UiUtils.showToast(view.getContext(), "退出圈子成功");
            // On success the group is removed from GroupManager and the bean is marked "0". The
            // adapter is reached through ExitConfirmListener and JoinClickListener to refresh
            // every row, and this row's icon is set as well.
            GroupManager.getInstance().removeGroup(bean.getCommunity_id());
            bean.setStatus("0");
            parent.parent.adapter.notifyDataSetChanged();
            holder.statusIcon.setImageResource(R.drawable.group_status_not_join);
        } else {
            UiUtils.showToast(view.getContext(), "退出圈子失败");
        }
    }
}
