/*
 * Click handler that starts FeedBackIdeaActivity from the AboutUsActivity it was built with; the
 * clicked view is ignored.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;

/**
 * The feedback row opens the feedback screen.
 */
class AboutUsFifthItemClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsFifthItemClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View v) {
		// A plain explicit intent; no extras are passed.
		activity.startActivity(new Intent(activity, FeedBackIdeaActivity.class));
	}

}
