/*
 * Filters the member list as the search box changes. Each edit clears the shown items and stores
 * the query in savedGroupId, which stops paged loading in GroupMembersLoadListener. An empty box
 * restores the cached members and hides the search header. Otherwise the header is shown and the
 * search API is asked for matching users in the group, with the activity as callback.
 */
package com.brabedex.wemedia.group.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brabedex.wemedia.search.api.SearchApi;

import java.util.ArrayList;

class GroupMembersSearchWatcher implements TextWatcher {
    final GroupMembersActivity membersActivity;

    GroupMembersSearchWatcher(GroupMembersActivity membersActivity) {
        this.membersActivity = membersActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.membersActivity.memberAdapter != null) {
            this.membersActivity.memberAdapter.setItems(new ArrayList());
        }
        this.membersActivity.savedGroupId = editable.toString();
        if (TextUtils.isEmpty(editable.toString())) {
            this.membersActivity.memberAdapter.setItems(this.membersActivity.cachedMembers);
            this.membersActivity.searchHeader.setVisibility(View.GONE);
            return;
        }
        this.membersActivity.searchHeader.setVisibility(View.VISIBLE);
        SearchApi.getInstance().searchUsers(this.membersActivity.groupId, this.membersActivity.savedGroupId,
                this.membersActivity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
