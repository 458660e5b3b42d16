/*
 * Editor-action handler for the post title field: any IME action hides the group picker, and
 * returning false lets the default handling still run.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.KeyEvent;
import android.widget.TextView;

class TitleEditorActionListener implements TextView.OnEditorActionListener
{
	final NewUGCMainActivity activity;
	TitleEditorActionListener(NewUGCMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2)
	{
		activity.hideGroup(null);
		return false;
	}
}
