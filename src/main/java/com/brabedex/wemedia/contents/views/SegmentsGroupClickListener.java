/*
 * Click handler that opens the group page for the group bean given at construction, passing it
 * under the "group" intent extra.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class SegmentsGroupClickListener implements  View.OnClickListener {

	private final  GroupInfoBean group;
	final SegmentsActivity activity;
	
	SegmentsGroupClickListener(SegmentsActivity activity1, GroupInfoBean ginfobean)
	{
		super();
		activity = activity1;
		group = ginfobean;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GroupSingleActivity.class);
		// putExtra only compiles here because the bean is serializable or parcelable.
		intent.putExtra("group", group);
		activity.startActivity(intent);
	}
}
