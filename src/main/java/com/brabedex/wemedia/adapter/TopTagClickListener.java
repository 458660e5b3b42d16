/*
 * Forwards a click on a page to the pager adapter's openTag, using the page position fixed at
 * creation.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

class TopTagClickListener implements View.OnClickListener
{
	final TopTagsPagerAdapter adapter;
	private final int position;

	TopTagClickListener(TopTagsPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
        adapter.openTag(position);
	}

}
