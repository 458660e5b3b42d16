package com.brabedex.wemedia.ugc.views;

class UploadProgressListener implements com.gauss.a.b
{
	final NewUGCMainActivity activity;
	UploadProgressListener(NewUGCMainActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * Starts a fresh ticker thread, which sets audioReady itself.
	 */
	@Override
	public void a()
	{
		new ProgressTicker(this).start();
	}
	/**
	 * Clearing audioReady ends any running ticker loop.
	 */
	@Override
	public void b()
	{
		activity.audioReady = false;
	}
}
