// Stand-in for the WeChat share SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (called in the
// decompiled code also as com.tencent.mm.sdk.openapi.n).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Ignores all three arguments, which the SDK's factory uses to build its API.
		return new WXApiImpl();
	}
}
