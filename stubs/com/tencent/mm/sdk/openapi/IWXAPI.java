// Stand-in for the WeChat share SDK's com.tencent.mm.sdk.openapi.IWXAPI (called in the
// decompiled code also as com.tencent.mm.sdk.openapi.e). Only the members the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	int getWXAppSupportAPI();
}
