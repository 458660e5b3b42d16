/*
 * Click handler for one group type on the main screen. It opens GroupOneClassAllSubActivity with
 * that type as the "type" int extra, which the activity reads in onCreate.
 */
package com.brabedex.wemedia.group.views;

import android.content.Intent;
import android.view.View;

class GroupOneClassClickListener implements View.OnClickListener {
    final GroupMainActivity mainActivity;
	private final int groupType;

	GroupOneClassClickListener(GroupMainActivity mainActivity,int type){
		this.mainActivity = mainActivity;
		this.groupType=type;
	}
    @Override
	public void onClick(View view) {
		Intent intent = new Intent(mainActivity,
				GroupOneClassAllSubActivity.class);
		intent.putExtra("type", groupType);
		mainActivity.startActivity(intent);
	}

}
