/*
 * Click handler that closes the owning FindPwdActivity by calling finish, with no result set
 * first.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.view.View.OnClickListener;

/*
	 * 退出
	 */
class FindPwdFinishListener implements OnClickListener {
	final FindPwdActivity activity;

	FindPwdFinishListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
