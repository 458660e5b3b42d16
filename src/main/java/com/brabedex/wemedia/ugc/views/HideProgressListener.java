/*
 * Hides a progress bar when the DismissListener reports that it has finished, so the spinner goes
 * away once the related display work ends.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;
import android.widget.ProgressBar;

import com.ant.liao.DismissListener;

class HideProgressListener implements DismissListener {

	final TopicPhotosActivity activity;
	private final ProgressBar progressBar;

	HideProgressListener(TopicPhotosActivity topicPhotosActivity,
			ProgressBar progressBar) {
		this.activity = topicPhotosActivity;
		this.progressBar = progressBar;
	}

	@Override
	public void onFinish() {
		// GONE, not INVISIBLE, so the bar also stops taking up layout space.
		progressBar.setVisibility(View.GONE);
	}

}
