/*
 * Forwards a click on one pager page to the adapter's openItem, passing the page index fixed at
 * construction.
 */
package com.brabedex.common.widget.ad;

import android.view.View;

class AdClickListener implements View.OnClickListener {
	final AdPagerAdapter adapter;
	private final int position;

	AdClickListener(AdPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		adapter.openItem(position);		
	}
}
