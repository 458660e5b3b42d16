/*
 * Opens GroupSingleActivity for the group bean bound at construction, passed as the "group" intent
 * extra so the receiving screen can read it under that key.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class OtherInfoGroupClickListener implements android.view.View.OnClickListener {

    final PersonalOtherInfoActivity activity;
    private final GroupInfoBean group;

    OtherInfoGroupClickListener(PersonalOtherInfoActivity personalotherinfoactivity, GroupInfoBean groupinfobean) {
        super();
        activity = personalotherinfoactivity;
        group = groupinfobean;
    }

    @Override
    public void onClick(View view) {
        // The intent is explicit, naming the target class and using the activity as context.
        Intent intent = new Intent(activity, GroupSingleActivity.class);
        intent.putExtra("group", group);
        activity.startActivity(intent);
    }
}
