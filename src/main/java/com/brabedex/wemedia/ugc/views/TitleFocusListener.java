/*
 * Focus listener for the post title field that hides the group picker when the field gains focus
 * and ignores focus loss.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener
{
	final NewUGCMainActivity activity;
	TitleFocusListener(NewUGCMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View arg0, boolean arg1)
	{
		if(arg1)
		{
			activity.hideGroup(null);
		}
	}
}
