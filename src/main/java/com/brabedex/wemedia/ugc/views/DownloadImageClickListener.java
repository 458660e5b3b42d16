/*
 * Click handler that asks the topic activity to download its image, passing null rather than the
 * clicked view.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;

class DownloadImageClickListener implements View.OnClickListener
{
	final SingleTopicActivity activity;
	DownloadImageClickListener(SingleTopicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.downImage(null);
	}
}
