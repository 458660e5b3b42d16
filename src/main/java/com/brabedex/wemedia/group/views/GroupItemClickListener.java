/*
 * Click handler bound to one group. It opens GroupSingleActivity from GroupMainActivity with that
 * group's GroupInfoBean under the "group" extra, which GroupSingleActivity reads to fill its
 * header and load the group's contents.
 */
package com.brabedex.wemedia.group.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;

class GroupItemClickListener implements View.OnClickListener {
    final GroupMainActivity mainActivity;
	private final  GroupInfoBean groupInfo;

	GroupItemClickListener(GroupMainActivity mainActivity,GroupInfoBean bean){
		this.mainActivity = mainActivity;
		this.groupInfo=bean;
	}

    @Override
	public void onClick(View view) {
		Intent intent = new Intent(mainActivity,
				GroupSingleActivity.class);
		intent.putExtra("group", this.groupInfo);
		mainActivity.startActivity(intent);
	}

}
