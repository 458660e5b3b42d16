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
	 * Starts photo picking, then closes the popup.
	 */
	@Override
	public void onClick(View v)
	{
		popup.activity.pickPhotos();
		popup.dismiss();
	}
}
