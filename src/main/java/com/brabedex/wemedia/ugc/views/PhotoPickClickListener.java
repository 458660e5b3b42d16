/*
 * Click handler for the camera button of the photo source popup, reaching the activity through the
 * popup's reference.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;

class PhotoPickClickListener implements View.OnClickListener
{
	final PhotoSourcePopup popup;
	PhotoPickClickListener(PhotoSourcePopup popup)
	{
		this.popup = popup;
	}
	/**
	 * Starts the camera, then closes the popup.
	 */
	@Override
	public void onClick(View v)
	{
		popup.activity.takePhoto();
		popup.dismiss();
	}
}
