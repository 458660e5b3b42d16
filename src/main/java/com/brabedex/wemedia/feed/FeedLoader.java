/*
 * Sends the paged GET request for the main feed through RequestLauncher and passes the response to
 * the caller's callback. getInstance resets the static currentUid from the current account on
 * every call, and uses "0" when no account is signed in.
 */
package com.brabedex.wemedia.feed;

import com.brabedex.wemedia.base.EmptyHolder;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

public class FeedLoader extends EmptyHolder implements ResponseCallback {

	private static String currentUid;

	private FeedLoader() {
	}

	private static FeedLoader instance = new FeedLoader();

	public static FeedLoader getInstance() {
		if (AccountManager.getInstance().getBaseAccount() != null) {
			currentUid = AccountManager.getInstance().getUid2();
		} else {
			currentUid = "0";
		}
		return instance;
	}

	public void loadPage(final int num, ResponseCallback listener, int page) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(3001);
		request.setMethod(page);
		// begin is the item offset page * num, so page 3 with num 20 starts at 60. The size
		// parameter is fixed at 20.
		request.setUrl("http://api.media-host.example/index.php/v2/Index/index?begin="
				+ (page * num) + "&size=20&uid="
				+ AccountManager.getInstance().getUid2());
		request.setListener(listener);
		RequestLauncher.executeGet(request);
	}

	@Override
	public void onResponse(int type, ApiResponse response) {

	}

}
