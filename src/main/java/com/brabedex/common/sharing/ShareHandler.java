/*
 * Turns the completion codes from the four image tasks into share actions on the handler's thread,
 * after each task has saved its bitmap. Code 0 opens the Sina Weibo activity and code 1 the
 * Tencent Weibo activity. Codes 2 and 3 send a WeChat image request to the session and timeline
 * scenes. A message does nothing unless DateDetailsActivity.resumed is true when it arrives; in
 * that case even the loading dialog stays open.
 */
package com.brabedex.common.sharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.DateDetailsActivity;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.wxapi.WxThumbUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

class ShareHandler extends Handler {
	final SharePopup owner;

	ShareHandler(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (DateDetailsActivity.resumed) {
			switch (msg.what) {
			case 0:

				// Cases 0 and 1 put only the flag extra 5 in the intent, with no image path or
				// text.
				Intent intent = new Intent(owner.context, SinaWeiboActivity.class);
				intent.putExtra("flag", 5);

				owner.context.startActivity(intent);
				break;
			case 1:
				Intent intent2 = new Intent(owner.context, TecentWeiBoActivity.class);
				intent2.putExtra("flag", 5);

				owner.context.startActivity(intent2);
				break;
			case 2:
				// WeChat gets a fixed file path in the image cache directory, not pixels, so it
				// reads whatever file is at that path when it handles the request.
				String urlPath = StoragePaths.imageCacheDir + "/dateshare.png";

				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(urlPath);

				WXMediaMessage msg1 = new WXMediaMessage();
				msg1.mediaObject = imgObj;
				msg1.description = "图片描述";
				// The 90×90 thumbnail comes from owner.shareBitmap, the bitmap passed to
				// showPopup, not from the bitmap the task saved. The timeline case below sends no
				// thumbnail.
				Bitmap smallBitmap = Bitmap.createScaledBitmap(owner.shareBitmap, 90, 90, true);
				msg1.thumbData = WxThumbUtil.toThumbData(smallBitmap, false);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction is "img" plus the current milliseconds, e.g. "img12345". Two
				// sends in the same millisecond get the same id.
				req.transaction = "img" + String.valueOf(System.currentTimeMillis());
				req.message = msg1;
				req.scene = 0;
				Logger.printLog("成功======" + (owner.wxApi.sendReq(req)));
				break;
			case 3:
				String urlPath3 = StoragePaths.imageCacheDir + "/dateshare.png";

				WXImageObject imgObj3 = new WXImageObject();
				imgObj3.setImagePath(urlPath3);

				WXMediaMessage msg3 = new WXMediaMessage();
				msg3.mediaObject = imgObj3;
				msg3.description = "图片描述";
				SendMessageToWX.Req req2 = new SendMessageToWX.Req();
				req2.transaction = "img" + String.valueOf(System.currentTimeMillis());
				req2.message = msg3;
				req2.scene = 1;
				Logger.printLog("成功======" + (owner.wxApi.sendReq(req2)));
				break;

			default:
				break;
			}
			// This runs after every code, unknown ones included, but only on the resumed path.
			if (owner.loadingDialog != null) {
				owner.loadingDialog.cancel();
			}
		}
	}
}
