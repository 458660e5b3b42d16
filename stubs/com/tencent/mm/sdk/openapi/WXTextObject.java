// Stand-in for the WeChat share SDK's com.tencent.mm.sdk.openapi.WXTextObject.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
