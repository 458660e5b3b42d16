/*
 * Item-click listener for GroupOneClassAllListview that keeps a reference to the list but takes no
 * action when an item is clicked.
 */
package com.brabedex.wemedia.view;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupOneClassAllListview listView;
	GroupItemClickListener(GroupOneClassAllListview arg2) {
        super();
        listView = arg2;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
	}	
	
}
