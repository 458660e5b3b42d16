/*
 * Keyboard visibility callback for the topic page. When the keyboard shows, the comment bar is
 * hidden and the reply bar shown. When it hides, the comment bar comes back only if the input is
 * empty, so an unsent draft keeps the reply bar visible.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.View;

import com.brabedex.wemedia.view.ScrollStateCallback;

class InputVisibilityListener implements ScrollStateCallback
{
	final SingleTopicActivity activity;
	InputVisibilityListener(SingleTopicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(boolean isShowing, int imeHeight)
	{
		if(isShowing)
		{
			activity.commentBar.setVisibility(View.INVISIBLE);
			activity.replyBar.setVisibility(View.VISIBLE);
		}
		else
		{
			if(activity.commentInput.getText().toString().equals(""))
			{
				activity.commentBar.setVisibility(View.VISIBLE);
				activity.replyBar.setVisibility(View.INVISIBLE);
			}
		}
	}
}
