/*
 * Switches the tab pager back to its first tab when the subscription page's retry button is
 * clicked.
 */
package com.brabedex.wemedia.loader;

import android.view.View;

class ResetTabClickListener implements View.OnClickListener {
	final WeMediaTabPage owner;

	ResetTabClickListener(WeMediaTabPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(0);
	}
}
