/*
 * Closes AppRecommendActivity by finishing it whenever the view this listener is attached to is
 * clicked.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class AppRecommendCloseClickListener implements View.OnClickListener {

	final AppRecommendActivity activity;

	AppRecommendCloseClickListener(AppRecommendActivity appRecommendActivity) {
		activity = appRecommendActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
