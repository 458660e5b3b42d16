/*
 * When the retry button on the empty articles view is clicked, switches the tab pager back to its
 * first tab.
 */
package com.brabedex.wemedia.loader;

import android.view.View;

class ArticlesResetClickListener implements View.OnClickListener {
	final WeMediaTabPage owner;

	ArticlesResetClickListener(WeMediaTabPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(0);
	}
}
