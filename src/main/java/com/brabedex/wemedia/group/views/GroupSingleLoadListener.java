/*
 * Pull-to-refresh listener for a group's contents. A refresh clears the activity's lastCursor and
 * requests contents from the start, so the reply replaces the list instead of appending to it.
 * Load-complete does nothing.
 */
package com.brabedex.wemedia.group.views;

import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.view.PullToRefreshListener;

class GroupSingleLoadListener implements PullToRefreshListener {
    final GroupSingleActivity singleActivity;

    GroupSingleLoadListener(GroupSingleActivity singleActivity) {
        this.singleActivity = singleActivity;
    }

    @Override
    public void onRefresh() {
        this.singleActivity.lastCursor = null;
        GroupManager.getInstance().loadContent(this.singleActivity.groupId, this.singleActivity, this.singleActivity.lastCursor);
    }

    @Override
    public void onLoadComplete() {
    }
}
