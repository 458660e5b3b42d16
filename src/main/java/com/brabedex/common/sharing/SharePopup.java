/*
 * Builds a centered popup share menu for a link or an image and sends the chosen share to WeChat,
 * Tencent or Sina Weibo, SMS or email. showPopup stores the bitmap and mode that the grid listener
 * reads, then shows the window. Link shares read shareUrl, which this class never assigns. They
 * build a share-page address from its trailing segment and take a thumbnail from the image
 * loader's disk cache. Image shares save a bitmap on a new thread, and the task then posts a code
 * to handler, which ShareHandler acts on.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.view.LoadingDialog;
import com.brabedex.wemedia.wxapi.WxThumbUtil;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Share menu for image or link shares. The context must be an Activity, because initWxApi and the
 * image paths cast it. Grid taps go to SharePopupItemClickListener and background results to
 * ShareHandler.
 */
public class SharePopup {
	/**
	 * Created once in createPopup and never replaced, so showPopup's null check always passes
	 * after construction.
	 */
	PopupWindow popupWindow;
	/**
	 * Each WeChat request in this class and in ShareHandler goes through this one instance.
	 */
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	private View contentView;
	private View hiddenView;
	private GridView gridView;
	/**
	 * Copied from MainTabActivity.screenWidth in createPopup. That static value must already be
	 * set when the popup is constructed.
	 */
	private int screenWidth;
	String shareUrl;
	private String shareTitle;
	LoadingDialog loadingDialog;
	Context context;
	/**
	 * Sent unchanged as the mPaperId extra by shareToTencentWeibo.
	 */
	private int paperId = 400000;
	/**
	 * Set by showPopup. It is read by shareImageToTencent, which can replace it with a scaled
	 * copy, and by ShareHandler case 2 for the thumbnail.
	 */
	Bitmap shareBitmap;
	/**
	 * Set by showPopup. A value of 1 selects the image actions in SharePopupItemClickListener; any
	 * other value selects the link actions.
	 */
	int shareMode;
	private String shareText;
	/**
	 * These values equal the grid positions in the link branch of SharePopupItemClickListener; 6 has
	 * no grid case.
	 */
	public final int SHARE_SINA = 0;
	public final int SHARE_SESSION = 1;// 微信
	public final int SHARE_TIMELINE = 2;// 朋友圈
	public final int SHARE_SMS = 3;
	public final int SHARE_EMAIL = 4;
	public final int SHARE_TENCENT = 5;
	public final int SHARE_IMAGE = 6;
	public String shareContent = "";
	protected ImageLoader imageLoader = null;
	protected ImageLoaderConfiguration imageCore;

	/**
	 * The field initializers, including handler, run before this body. initWxApi must come before
	 * any send.
	 */
	public SharePopup(Context context) {
		this.context = context;
		initWxApi();
		createPopup();
		// Initializes the shared ImageLoader singleton, whose disk cache the share methods query
		// by shareUrl.
		imageLoader = ImageLoader.getInstance();
		imageCore = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(imageCore);
	}

	/**
	 * Performs the same setup as the single-argument constructor.
	 */
	public SharePopup(Context context, LoadingDialog loadingDialog) {
		this.context = context;
		initWxApi();
		createPopup();
		imageLoader = ImageLoader.getInstance();
		imageCore = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(imageCore);
	}

	private void initWxApi() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI((Activity) context, "WX_APP_ID_PLACEHOLDER", true);
		// 将应用的appId注册到微信
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
	}


	/**
	 * Opens an SMS composer with the body filled in and no recipient. If no app handles smsto:,
	 * the exception is only printed and the user sees nothing.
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
	 * 发送一个网页到微信
	 * 
	 */
	private void sendWebpageToSession(String text, String url, Bitmap bitmap) {
		// Whatever StringUtils.getTrailingSegment returns for the incoming url is appended,
		// without encoding, as the url query value of the share page.
		url = "http://www.appshare.example/activity/girl_share/index.html?url=" + StringUtils.getTrailingSegment(url);
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		// The session title is fixed, and the caller's text goes into the description. The
		// timeline variant does the opposite, using the title parameter with an empty description.
		msg.title ="碗塞撸一撸";
		msg.mediaObject = webpage;
		
		if (bitmap != null) {
			// Any bitmap is forced to 120×120, so a 240×120 image is squeezed horizontally. A null
			// bitmap means the message has no thumbData.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
			msg.thumbData = WxThumbUtil.toThumbData(thumbBmp, true);
		}
		msg.description = text;

		
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// req.scene is 0 here and 1 in sendWebpageToTimeline.
		req.scene = 0;
		// Session transactions carry an "img" prefix; timeline ones use the bare milliseconds.
		req.transaction = "img" + String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到微信
		Logger.printLog("---------"+wxApi.sendReq(req));
	}

	/**
	 * Returns true whenever the window exists, whether or not it is showing.
	 */
	boolean isWindowValid(PopupWindow window) {
		if (window != null) {
			return true;
		}
		return false;
	}

	private void createPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = layoutInflater.inflate(R.layout.share_dialog, null);
		LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_dialog);
		// The root layout spans the full static screen width, while the window itself is set 20dp
		// narrower below.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(MainTabActivity.screenWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(param);
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		popupWindow.setOnDismissListener(new ShareDismissListener(this));
		gridView = (GridView) contentView.findViewById(R.id.share_icon_gridview);
		GridIconAdapter adapter = new GridIconAdapter(context);
		gridView.setAdapter(adapter);
		// Grid positions go to SharePopupItemClickListener, which reads shareMode to pick image or
		// link actions.
		gridView.setOnItemClickListener(new SharePopupItemClickListener(this));
		Logger.logDebug("mSharePopupWindow", gridView.getMeasuredWidth() + ":" + gridView.getMeasuredHeight());
		hiddenView = contentView.findViewById(R.id.rl_share_old);
		hiddenView.setVisibility(View.GONE);
		// measure(0, 0) uses an UNSPECIFIED spec, so these views compute their natural size
		// without a parent.
		hiddenView.measure(0, 0);
		contentView.measure(0, 0);
		screenWidth = MainTabActivity.screenWidth;
		// For example, if dpToPx(context, 20.0) returns 60, a 1080 px screen gives a 1020 px wide
		// window.
		popupWindow.setWidth(screenWidth - DimenUtil.dpToPx(context, 20.0));
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		// A non-null background, together with outside touch and focus, lets a tap outside the
		// window or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * The subject is ReaderActivity.articleTitle, a static value from another screen, even for the
	 * fixed invite texts. If no mail app exists, the user gets a toast instead.
	 */
	private void sendEmail(String message) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, ReaderActivity.articleTitle);
			intent.putExtra(Intent.EXTRA_TEXT, message);
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.no_email_app),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 发送一个网页到微信朋友圈
	 * 
	 */
	private void sendWebpageToTimeline(String title, String url, Bitmap bitmap) {
		// 553779201 是支持朋友圈的最低微信版本
		if (wxApi.getWXAppSupportAPI() < 553779201) {
			// Below the threshold only the toast appears; no request is sent.
			Toast.makeText(
					context,
					R.string.share_fail_weixin_version_lower,
					Toast.LENGTH_LONG).show();
		} else {
			url = "http://www.appshare.example/activity/girl_share/index.html?url=" + StringUtils.getTrailingSegment(url);
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			// Unlike the session message, the title parameter is used here, and the description is
			// left empty.
			msg.title = title;
			msg.mediaObject = webpage;
			if (bitmap != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
				msg.thumbData = WxThumbUtil.toThumbData(thumbBmp, true);
			}
			msg.description = "";

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// No "img" prefix here, unlike sendWebpageToSession.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = 1;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		}
	}

	final void shareToSession() {
		// The path is shareUrl's file in the image loader's disk cache. If decoding it yields null,
		// the app icon is used, so the message always carries a thumbnail.
		String key = ImageLoader.getInstance().getDiskCache().get(shareUrl).toString();
		File cachedBitmapFile = new File(key);
		Bitmap bitmap = CacheFileUtil.decodeBufferedBitmap("", cachedBitmapFile);
		if (bitmap == null) {
			bitmap = ResourceUtil.decodeResource(context.getResources(), R.drawable.app_icon);
		}

		shareTitle = context.getString(R.string.share_text_to_wx);

		sendWebpageToSession(shareTitle, shareUrl, bitmap);
	}

	/**
	 * Follows the same steps as shareToSession, including the app-icon fallback, but sends to the
	 * timeline scene.
	 */
	final void shareToTimeline() {
		String key = ImageLoader.getInstance().getDiskCache().get(shareUrl).toString();
		File cachedBitmapFile = new File(key);
		Bitmap bitmap = CacheFileUtil.decodeBufferedBitmap("", cachedBitmapFile);

		if (bitmap == null) {
			bitmap = ResourceUtil.decodeResource(context.getResources(), R.drawable.app_icon);
		}
		shareTitle = context.getString(R.string.share_text_to_wx);
		sendWebpageToTimeline(shareTitle, shareUrl, bitmap);
	}

	final void shareToTencentWeibo() {
		// The content is the WeChat share text followed by the share-page address, built as in
		// sendWebpageToSession.
		String content = context.getString(R.string.share_text_to_wx) + "http://www.appshare.example/activity/girl_share/index.html?url=" + StringUtils.getTrailingSegment(shareUrl);
		String key = ImageLoader.getInstance().getDiskCache().get(shareUrl).toString();

		Intent intent = new Intent(context, TecentWeiBoActivity.class);
		intent.putExtra("flag", 3);
		intent.putExtra("content", content);
		intent.putExtra("mPaperId", paperId);
		// Only the disk-cache file path is passed; nothing is decoded here. Flag 3 differs from
		// the flag 5 used by ShareHandler's Tencent case.
		intent.putExtra("imgPath", key);
		context.startActivity(intent);
	}

	final void shareTextBySms() {
		// The body is fixed text and does not use shareUrl.
		sendSms("刚在碗塞撸的妹子，你觉得多少分？快下载碗塞（http://www.appshare.example/down.php?ref=dx）一起来撸妹子吧！");
	}

	final void shareLinkByEmail() {
		// Builds the same content string as shareToTencentWeibo and uses it as the email body.
		String content = context.getString(R.string.share_text_to_wx) + "http://www.appshare.example/activity/girl_share/index.html?url=" + StringUtils.getTrailingSegment(shareUrl);
		sendEmail(content);
	}

	/**
	 * Unlike shareSinaImage, this method overwrites the shareBitmap field with the scaled copy.
	 * ShareHandler's later thumbnail then uses the smaller image, and a second call halves it
	 * again.
	 */
	final void shareImageToTencent() {
		Matrix matrix = new Matrix();
		matrix.postScale(0.5f, 0.5f);
		if (shareBitmap != null) {
			int width = ScreenInfo.getAdaptedWidth((Activity) context);
			// For an adapted width of 720 or more, a 1440×2560 bitmap becomes 720×1280. Below 720
			// it is left as is.
			if (width >= 720)
				shareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(),
						shareBitmap.getHeight(), matrix, true);
		}

		// A null shareBitmap still starts the task, which saves null and posts code 1.
		new Thread(new TencentImageTask(this, shareBitmap)).start();
	}

	final void inviteBySms() {
		sendSms("这个应用太有意思了，还带有番号，你也下载一个算一下你的撸历吧！应用叫“碗塞”，下载地址：http://www.appshare.example/down.php?ref=dx");
	}

	/**
	 * The body is fixed text, and the subject still comes from ReaderActivity.articleTitle via
	 * sendEmail.
	 */
	final void inviteByEmail() {
		String content = "进来看看我今天的撸历吧!你的好友邀请您下载碗塞（http://www.appshare.example/down.php?ref=yj），里面充满有趣劲爆的宅腐内容。";
		sendEmail(content);
	}

	public void showPopup(View view, Bitmap bitmap, int mode, String shareText) {

		if (popupWindow != null) {
			shareBitmap = bitmap;
			shareMode = mode;
			this.shareText = shareText;
			// The state is stored before the window shows, so the grid listener reads this call's
			// mode and bitmap. CENTER with offsets 0, 0 centers the window in the window that
			// holds view.
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * A Handler created without a Looper binds to the Looper of the thread that runs this
	 * initializer. SharePopup must therefore be constructed on a thread with a Looper, such as the
	 * UI thread, and the tasks' messages are handled there.
	 */
	Handler handler = new ShareHandler(this);


	public void shareTimelineImage(final String text, final Bitmap bitmp) {
		Logger.printLog("bitmp====" + (bitmp == null));

		// The bitmap is saved as given, with no scaling. Code 3 then makes ShareHandler send the
		// saved file to the WeChat timeline.
		new Thread(new TimelineImageTask(this, bitmp)).start();
	}

	public void shareSessionImage(final String text, final Bitmap bitmp) {

		Logger.printLog("bitmp====" + (bitmp == null));
		// Code 2 follows the save. ShareHandler then builds the session message and takes its
		// thumbnail from shareBitmap, not bitmp.
		new Thread(new SessionImageTask(this, bitmp)).start();
	}
	/**
	 * Scales into a new bitmap and leaves shareBitmap untouched. For example, 1080×1920 becomes
	 * 540×960 when the adapted width is at least 720. A null bitmp stays null, and code 0 is
	 * posted after the save.
	 */
	public void shareSinaImage(final String text, final Bitmap bitmp) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.5f, 0.5f);
		Bitmap smallBitmap = null;
		if (bitmp != null) {
			int width = ScreenInfo.getAdaptedWidth((Activity) context);
			if (width >= 720)
				smallBitmap = Bitmap.createBitmap(bitmp, 0, 0, bitmp.getWidth(),
						bitmp.getHeight(), matrix, true);
			else {
				smallBitmap = bitmp;
			}
		}
		Logger.printLog("44444444444444444");
		new Thread(new SinaImageTask(this, smallBitmap)).start();
	}

}
