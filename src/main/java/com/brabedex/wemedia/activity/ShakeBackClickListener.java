/*
 * Back button: any click finishes ShakeActivity.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ShakeBackClickListener implements View.OnClickListener {
	final ShakeActivity activity;

	ShakeBackClickListener(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
