/*
 * Builds a text-only share popup and sends plain text to WeChat, Tencent Weibo, SMS or email. The
 * constructor creates the WeChat API first, then inflates the grid and installs
 * TextShareItemClickListener on it. The share methods are package-private, so the listener can
 * call them. SMS and Tencent Weibo read the public shareContent, which callers must fill before
 * the user taps. The SHARE_* numbering differs from SharePopup's, so the two sets of values cannot
 * be swapped.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Text-only share menu. The context must be an Activity because createPopup casts it. Grid taps go
 * to TextShareItemClickListener.
 */
public class TextSharePopup {
	public PopupWindow popupWindow;
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	private View contentView;
	private GridView gridView;
	/**
	 * Unlike SharePopup, session is 0 and Sina has no entry.
	 */
	public final int SHARE_SESSION = 0;
	public final int SHARE_TIMELINE = 1;
	public final int SHARE_TENCENT = 2;
	public final int SHARE_SMS = 3;
	public final int SHARE_EMAIL = 4;
	public final int SHARE_MORE = 5;
	public final int SHARE_OTHER = 6;
	/**
	 * The shared text is inserted between fixed phrases by shareTextBySms and shareToTencentWeibo.
	 * When it is empty, those messages carry only the fixed phrases.
	 */
	public String shareContent = "";

	Context context;

	public TextSharePopup(Context context) {
		this.context = context;
		initWxApi();
		createPopup();
	}

	/**
	 * The context is passed without a cast here, unlike SharePopup.initWxApi.
	 */
	private void initWxApi() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
		// 将应用的appId注册到微信
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	/**
	 * Opens an SMS composer with no recipient. If no SMS app exists, the exception is only
	 * printed.
	 */
	private void sendSms(String smsBody) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsBody);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The caller supplies both subject and body. If no mail app handles mailto:, the user gets a
	 * toast.
	 */
	final void sendEmail(String title, String content) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.no_email_app),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the message as a WeChat text object with no thumbnail or title.
	 */
	final void shareTextToSession(String message, String title, Bitmap bitmap) {

		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = message;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The same text serves as both body and description. req.scene is 0 here and 1 in
		// shareTextToTimeline.
		msg.description = message;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = 0;
		// The transaction id is the bare current milliseconds, so two sends in one millisecond
		// collide.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	private void createPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = layoutInflater.inflate(R.layout.share_text_dialog, null);

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		gridView = (GridView) contentView
				.findViewById(R.id.share_text_gridview);
		GridIconAdapter adapter = new GridIconAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TextShareItemClickListener(this));

		// Width is recomputed from the activity here, not read from MainTabActivity.screenWidth as
		// in SharePopup.
		int screen_width = ScreenInfo.refreshScreenWidth((Activity) context);
		popupWindow.setWidth(screen_width - DimenUtil.dpToPx(context, 20.0));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Uses a different animation style from the image popup.
		popupWindow.setAnimationStyle(R.style.popupTextAnimation);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}


	final void shareTextToTimeline(String message, String title, Bitmap bitmap) {
		// 553779201 是支持朋友圈的最低微信版本
		if (wxApi.getWXAppSupportAPI() < 553779201) {
			// On an older WeChat the user gets only this toast, and no text is sent.
			Toast.makeText(context, R.string.share_fail_weixin_version_lower,
					Toast.LENGTH_LONG).show();
		} else {
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = message;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = message;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Apart from the version check, this builds the same text request as
			// shareTextToSession but targets the timeline scene.
			req.scene = 1;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		}
	}

	final void shareTextBySms() {
		// The SMS body wraps shareContent between fixed text that includes the download address.
		sendSms("我在碗塞吐了个槽："+shareContent+"。要进来给我点赞吧！碗塞下载地址：http://www.appshare.example/down.php?ref=dx");
	}

	final void shareToTencentWeibo() {
		Intent intent = new Intent(context, TecentWeiBoActivity.class);
		intent.putExtra(
				"content",
				"#碗塞槽点#"+shareContent+"(分享自@碗塞客户端  http://www.appshare.example/down.php?ref=txwb)");
		// Flag 2 with content only. No image path is sent, unlike SharePopup's Tencent share.
		intent.putExtra("flag", 2);
		context.startActivity(intent);

	}

	/**
	 * Returns true for any non-null window, showing or not.
	 */
	public boolean isWindowValid(PopupWindow window) {
		if (window != null) {
			return true;
		}
		return false;
	}
}
