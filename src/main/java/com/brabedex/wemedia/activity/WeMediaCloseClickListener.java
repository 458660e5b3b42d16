/*
 * Finishes WeMediaActivity whenever the view this listener is attached to is clicked.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

/**
 * close按钮会finish自己的
 */
class WeMediaCloseClickListener implements View.OnClickListener {

	final WeMediaActivity activity;

	WeMediaCloseClickListener(WeMediaActivity weMediaActivity) {
		activity = weMediaActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
