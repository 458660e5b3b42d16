/*
 * Back button: any click finishes SettingsActivity.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsBackClickListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
