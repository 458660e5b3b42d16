/*
 * Click handler for the popup's cancel button that only dismisses the popup.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener
{
	final PhotoSourcePopup popup;
	PopupCancelClickListener(PhotoSourcePopup popup)
	{
		this.popup = popup;
	}
	@Override
	public void onClick(View v)
	{
		popup.dismiss();
	}
}
