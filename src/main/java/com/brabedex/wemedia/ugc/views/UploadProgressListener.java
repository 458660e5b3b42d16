/*
 * Audio progress listener that starts a ProgressTicker thread on start and clears the activity's
 * audioReady flag on stop, which ends that thread's loop.
 */
package com.brabedex.wemedia.ugc.views;

import com.gauss.audio.ProgressListener;

class UploadProgressListener implements ProgressListener
{
	final NewUGCMainActivity activity;
	UploadProgressListener(NewUGCMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onStart()
	{
		new ProgressTicker(this).start();
	}
	@Override
	public void onStop()
	{
		activity.audioReady = false;
	}
}
