/*
 * Turns a tap on a square grid cell into an action: it reads the bean at that position from the
 * grid adapter, converts its model string to an int, and passes that int to handleItemClick.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.info.SquareBeans;
import com.brabedex.wemedia.util.CommonUtils;

class SquareItemClickListener implements AdapterView.OnItemClickListener {
	final MainTabSquareActivity activity;

	SquareItemClickListener(MainTabSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		SquareBeans bean = (SquareBeans) this.activity.gridAdapter.getItems().get(
				position);
		int model = CommonUtils.parseIntSafe(bean.getModel());
		this.activity.handleItemClick(model);
	}

}
