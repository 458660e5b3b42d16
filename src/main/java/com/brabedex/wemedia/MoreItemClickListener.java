/*
 * Forwards a tap on a more-tab list row to openListPage with the row's position, so the activity
 * decides which page to open.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
	final MainTabMoreActivity activity;

	MoreItemClickListener(MainTabMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	activity.openListPage(position);
    }

}
