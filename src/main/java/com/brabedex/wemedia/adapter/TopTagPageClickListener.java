/*
 * Forwards a click on a banner page to TopTagsBannerAdapter.openTagAt with the page position fixed
 * at construction.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

class TopTagPageClickListener implements View.OnClickListener {
	final TopTagsBannerAdapter pager;

	private final int position;

	TopTagPageClickListener(TopTagsBannerAdapter pager, int position) {
		this.pager = pager;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		pager.openTagAt(position);
	}

}
