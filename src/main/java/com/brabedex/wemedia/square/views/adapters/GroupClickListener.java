/*
 * Opens the single-community screen for one ranking row. It passes, as the "group" extra, the
 * GroupInfoBean found at the captured position in the adapter's current items.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.views.GroupSingleActivity;

class  GroupClickListener implements View.OnClickListener{
	private final Context context;
	private final int position;
	final GroupAdapter adapter;
	 GroupClickListener(GroupAdapter adapter,Context context , int position){
		this.adapter = adapter;
		this.context = context;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,GroupSingleActivity.class);
		intent.putExtra("group", (GroupInfoBean)this.adapter.getItems().get(position));
		// NEW_TASK lets startActivity run from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
}
