/*
 * Click handler that closes the owning GirlsRankActivity by calling finish on it when the view is
 * clicked.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.view.View.OnClickListener;

// 退出界面
class GirlsRankFinishListener implements OnClickListener {
	final GirlsRankActivity activity;
	
	GirlsRankFinishListener(GirlsRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
