/*
 * Opens GroupSingleActivity for the community behind a tag built from the cached list in
 * initViews, passing the bean under the "group" extra, which putExtra accepts only because
 * GroupInfoBean is Serializable or Parcelable.
 */
package com.brabedex.wemedia.search.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class GroupTagClickListener implements View.OnClickListener {

    final GroupSearchActivity activity;
    
    private final GroupInfoBean group;

    GroupTagClickListener(GroupSearchActivity activity,GroupInfoBean gb) {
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
