/*
 * Back button: any click finishes the activity that getActivity returns.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class WechatBackClickListener implements View.OnClickListener {
	final SubmitWechatAccountActivity activity;

	WechatBackClickListener(SubmitWechatAccountActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.getActivity().finish();
	}
}
