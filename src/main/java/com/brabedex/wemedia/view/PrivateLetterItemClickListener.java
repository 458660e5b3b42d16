/*
 * Receives item taps for a PrivateLetterListView but takes no action, so tapping a row changes
 * nothing.
 */
package com.brabedex.wemedia.view;

import android.view.View;
import android.widget.AdapterView;

class PrivateLetterItemClickListener implements AdapterView.OnItemClickListener {

	final PrivateLetterListView listView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	PrivateLetterItemClickListener(PrivateLetterListView privateletterlistview) {
		super();
		listView = privateletterlistview;
	}
}
