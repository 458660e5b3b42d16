/*
 * Click handler that empties the FindPwdActivity's user input field and changes no other activity
 * state.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.view.View.OnClickListener;

/*
	 * 清除视图
	 */
class FindPwdClearListener implements OnClickListener {
	final FindPwdActivity activity;
	
	FindPwdClearListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.userInput.setText("");
	}
}
