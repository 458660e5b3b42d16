/*
 * Receives item taps for a NotificationListView but takes no action, so tapping a row changes
 * nothing.
 */
package com.brabedex.wemedia.view;

import android.view.View;
import android.widget.AdapterView;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {

	final NotificationListView listView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	NotificationItemClickListener(NotificationListView notificationlistview) {
		super();
		listView = notificationlistview;
	}
}
