/*
 * Click handler for the popup's second button: it starts TestPicActivity from the popup's
 * activity, then dismisses the popup.
 */
package com.brabedex.wemedia.ugc.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.util.multipleImageSelector.TestPicActivity;

class PhotoTestClickListener implements View.OnClickListener
{
	final PhotoSourcePopup popup;
	PhotoTestClickListener(PhotoSourcePopup popup)
	{
		this.popup = popup;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(popup.activity,TestPicActivity.class);
		popup.activity.startActivity(intent);;
		popup.dismiss();
	}
}
