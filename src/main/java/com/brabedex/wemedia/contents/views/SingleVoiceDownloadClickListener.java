/*
 * Click handler that starts the voice screen's download by calling downImage with null as its
 * argument.
 */
package com.brabedex.wemedia.contents.views;

import android.view.View;

class SingleVoiceDownloadClickListener implements View.OnClickListener {

	final SingleVoiceActivity activity;
	
	SingleVoiceDownloadClickListener(SingleVoiceActivity activity1)
	{
		super();
		activity = activity1;
	}
	
	@Override
	public void onClick(View v) {
		activity.downImage(null);
	}
}
