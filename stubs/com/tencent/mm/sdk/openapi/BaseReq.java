// Stand-in for the WeChat share SDK's com.tencent.mm.sdk.openapi.BaseReq.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	/**
	 * Lacks the getType and checkArgs methods that the SDK's BaseReq declares.
	 */
	public String transaction;
}
