/*
 * Close button: any click finishes SelectDateActivity and saves nothing.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class SelectDateCloseClickListener implements View.OnClickListener {
	final SelectDateActivity activity;

	SelectDateCloseClickListener(SelectDateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
