// Stand-in for the WeChat share SDK's com.tencent.mm.sdk.openapi.WXImageObject.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		this.imagePath = path;
	}
}
