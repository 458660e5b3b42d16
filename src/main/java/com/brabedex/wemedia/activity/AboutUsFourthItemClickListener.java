/*
 * Click handler that runs a version check each time the row is tapped.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.common.util.VersionUpdater;

/**
 * The check-version row. The updater is forced, so it answers even when no newer version exists.
 */
class AboutUsFourthItemClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsFourthItemClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View v) {
		// A new VersionUpdater is made on every click; true is passed as the second argument.
		new VersionUpdater(activity, true).checkUpdate();
	}

}
