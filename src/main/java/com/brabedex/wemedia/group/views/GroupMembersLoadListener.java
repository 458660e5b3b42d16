/*
 * Load-more listener for the members list. When the list asks for the next page and no search text
 * is stored in savedGroupId, it requests the group's users for the activity's current page, with
 * the activity as callback. Pull-to-refresh does nothing.
 */
package com.brabedex.wemedia.group.views;

import android.text.TextUtils;

import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.view.PullToRefreshListener;

class GroupMembersLoadListener implements PullToRefreshListener {
    final GroupMembersActivity membersActivity;

    GroupMembersLoadListener(GroupMembersActivity membersActivity) {
        this.membersActivity = membersActivity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadComplete() {
        if (TextUtils.isEmpty(this.membersActivity.savedGroupId)) {
            GroupManager.getInstance().loadGroupUsers(this.membersActivity.groupId, this.membersActivity,
                    this.membersActivity.page);
        }
    }
}
