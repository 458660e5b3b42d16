/*
 * Click handler that opens GroupSingleActivity for the group it was built with, passing the
 * GroupInfoBean as the "group" extra. SingleVoiceActivity attaches it to the header's group area
 * once article details arrive.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class GroupClickListener implements android.view.View.OnClickListener {

    final SingleVoiceActivity activity;
    private final GroupInfoBean group;

    GroupClickListener(SingleVoiceActivity singlevoiceactivity,
                       GroupInfoBean groupinfobean) {
        activity = singlevoiceactivity;
        group = groupinfobean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GroupSingleActivity.class);
        intent.putExtra("group", group);
        activity.startActivity(intent);
    }
}
