/*
 * Click handler that starts the image screen's download by calling downImage with null as its
 * argument.
 */
package com.brabedex.wemedia.contents.views;

import android.view.View;

class SingleImageDownloadClickListener implements View.OnClickListener {

	final SingleImageActivity activity;
	
	SingleImageDownloadClickListener(SingleImageActivity activity1)
	{
		super();
		activity = activity1;
	}
	
	@Override
	public void onClick(View v) {
		activity.downImage(null);
	}
}
