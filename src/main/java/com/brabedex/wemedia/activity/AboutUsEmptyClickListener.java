/*
 * Click listener for AboutUsActivity whose onClick does nothing; it only keeps a reference to the
 * activity.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class AboutUsEmptyClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsEmptyClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View v) {
		// NOOP
	}

}
