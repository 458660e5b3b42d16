/*
 * Submits the typed WeChat account through SubmitWechatAccountTask. A blank field or an
 * unavailable network shows a short toast instead.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.widget.Toast;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;

class WechatSubmitClickListener implements View.OnClickListener {
	final SubmitWechatAccountActivity activity;

	WechatSubmitClickListener(SubmitWechatAccountActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		// Trimming first means input of only spaces counts as blank and fails before the network
		// check.
		String account = this.activity.accountInput.getText().toString().trim();
		if (StringUtils.isBlank(account)) {
			Toast.makeText(this.activity.getApplicationContext(), R.string.wechat_account_empty_errormsg, Toast.LENGTH_SHORT).show();
		} else if (ConnectivityUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
			new SubmitWechatAccountTask(this.activity, account).execute(new Void[0]);
		} else {
			Toast.makeText(this.activity.getApplicationContext(), R.string.network_unavailable_errmsg, Toast.LENGTH_SHORT).show();
		}
	}
}
