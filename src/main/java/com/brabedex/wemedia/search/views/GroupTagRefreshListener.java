/*
 * Opens GroupSingleActivity for a tag built from a fresh popular-community reply in onResponse,
 * passing the bean under the "group" extra; apart from where it is attached it behaves like
 * GroupTagClickListener.
 */
package com.brabedex.wemedia.search.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class GroupTagRefreshListener implements View.OnClickListener {
    
    final GroupSearchActivity activity;
    
    private final GroupInfoBean group;

    GroupTagRefreshListener(GroupSearchActivity activity,GroupInfoBean gb) {
        this.activity = activity;
        group = gb;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GroupSingleActivity.class);
        intent.putExtra("group", group);
        activity.startActivity(intent);
    }

}
