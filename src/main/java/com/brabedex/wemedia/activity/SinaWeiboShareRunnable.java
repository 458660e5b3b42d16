/*
 * Sends the share of paperId with the given shareType to the URL built by ApiUrls2, and logs the
 * JSON reply under the tag "share".
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.loader.AccountHolder;

class SinaWeiboShareRunnable implements Runnable {
	final SinaWeiboActivity activity;
	private final int shareType;

	SinaWeiboShareRunnable(SinaWeiboActivity activity, int shareType) {
		super();
		this.activity = activity;
		this.shareType = shareType;
	}

	public void run() {
		int accountId = AccountHolder.getAccountId();
		// An account id of -1 is sent as 0.
		if (accountId == -1) {
			accountId = 0;
		}
		Logger.logDebug("share", HttpUtil.getJsonObject(ApiUrls2.getSharePaperTimesUrl(this.activity.paperId, accountId, this.shareType)).toString());
	}
}
