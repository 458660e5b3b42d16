// Stand-in for the WeChat share SDK's com.tencent.mm.sdk.openapi.SendMessageToWX; its Req was
// called in the decompiled code also as com.tencent.mm.sdk.openapi.j (a = transaction,
// b = message, c = scene).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
