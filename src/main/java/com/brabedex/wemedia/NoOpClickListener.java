/*
 * Click listener that ignores clicks; setting it makes a news-tab view clickable without any
 * action.
 */
package com.brabedex.wemedia;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final MainTabNewsActivity activity;


	NoOpClickListener(MainTabNewsActivity mainTabNewsActivity) {
		this.activity = mainTabNewsActivity;
	}

	@Override
	public void onClick(View view) {
	}

}
