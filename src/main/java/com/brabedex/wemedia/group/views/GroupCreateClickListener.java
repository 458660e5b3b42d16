/*
 * Click handler that opens GroupSingleActivity from GroupMainActivity and passes an empty
 * GroupInfoBean under the "data" extra.
 */
package com.brabedex.wemedia.group.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;

class GroupCreateClickListener implements View.OnClickListener {
    final GroupMainActivity mainActivity;

    GroupCreateClickListener(GroupMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
	public void onClick(View view) {
		Intent intent = new Intent(mainActivity,
				GroupSingleActivity.class);
		// GroupSingleActivity reads the "group" extra. Without it, GroupSingleActivity falls back
		// to the group id it saved in onStop.
		intent.putExtra("data", new GroupInfoBean());
		mainActivity.startActivity(intent);
	}

}
