/*
 * Click handler that opens the single-group screen for one group, passing the group bean as the
 * "group" intent extra.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class GroupClickListener implements View.OnClickListener {
	private final GroupInfoBean group;
	private final Context context;
	final GroupListAdapter adapter;
	GroupClickListener(GroupListAdapter adapter, Context context, GroupInfoBean group) {
		this.adapter=adapter;
		this.context=context;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, GroupSingleActivity.class);
		intent.putExtra("group", group);
		// NEW_TASK lets startActivity succeed even when the stored context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
