// Stand-in for the WeChat share SDK's implementation of IWXAPI: there is no WeChat app here, so
// it keeps every request the app sends in a list that a test can read and answers as an
// installed WeChat that supports timeline sharing would.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXApiImpl implements IWXAPI {

	/** The version an installed WeChat reports; from 0x21020001 on it can share to the timeline. */
	public static final int SUPPORT_API = 0x21020001;

	/** Every request sent through sendReq, in order. */
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	/** The app id of the last registerApp call. */
	public static String registeredAppId;

	@Override
	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// Any non-null request is accepted unchecked, while the SDK's sendReq first validates its
		// arguments.
		if (req == null) {
			return false;
		}
		sentRequests.add(req);
		return true;
	}

	@Override
	public int getWXAppSupportAPI() {
		return SUPPORT_API;
	}
}
