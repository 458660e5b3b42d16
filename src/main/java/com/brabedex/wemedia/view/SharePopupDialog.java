/*
 * Full-screen share dialog for one image URL. It loads the image with a progress bar, registers
 * with the WeChat SDK, and builds a grid popup whose item clicks call back into the share methods
 * here (WeChat chat and timeline, SMS, email, Tencent Weibo, system chooser). The constructor only
 * stores context, type, URL and the compact flag. All views, the image loader and the popup are
 * created in onCreate, so the share methods and listeners rely on onCreate having run. Updates
 * from the countdown dialog and from JSON results go through a Handler, and toastMessage is the
 * state shared with it.
 */
package com.brabedex.wemedia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.util.StringUtils;
import com.brabedex.json.JsonDataParser;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.activity.GirlsRankActivity;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.wxapi.WxThumbUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePopupDialog extends Dialog implements View.OnClickListener,
		JsonCallback {

	/**
	 * Must be an Activity, because registerWeChat and the share button both cast it to one.
	 */
	Context context;
	private View popupView;
	private ImageView closeButton;
	private ImageView logoView;
	private TextView rankText;

	ImageView image;

	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = null;
	ImageLoaderConfiguration loaderConfig;

	/**
	 * Shown and hidden by ImageLoadListener around the image load.
	 */
	ProgressBar progressBar;

	/**
	 * ShareHandler makes it unclickable and relabels it with the score when it receives what 0.
	 */
	Button countButton;
	Button shareButton;

	private String shareTitle;
	private IWXAPI wxApi;

	private GridView shareGrid;
	private View hintView;
	/**
	 * Computed in initPopup from measured heights.
	 */
	private int popupHeight;
	/**
	 * Package-visible so that ShareItemClickListener can dismiss it before starting a share.
	 */
	PopupWindow sharePopup;
	private int popupWidth;
	/**
	 * Sent as mPaperId to the Tencent Weibo screen; nothing in this class reassigns it.
	 */
	private int paperId = 400000;
	/**
	 * Passed on to ShakeDialog; only the constructor sets it.
	 */
	private int paperType;
	String paperUrl;
	/**
	 * When true, onCreate hides the rank text, countdown button and logo, and resizes the share
	 * button.
	 */
	private boolean compact;
	/**
	 * Created during field initialization, so it binds to the looper of the thread that constructs
	 * the dialog.
	 */
	private Handler handler = new ShareHandler(this);
	/**
	 * Written by onJsonResult just before it posts what 1, which makes ShareHandler show this text
	 * as a toast.
	 */
	String toastMessage;

	/**
	 * Calls Dialog.dismiss directly; the close icon reaches it through onClick.
	 */
	private void close() {
		super.dismiss();
	}

	/**
	 * Opens an SMS composer with the body prefilled. If no app handles smsto, the exception is
	 * only printed and the user sees nothing.
	 */
	private void shareBySms(String sharedContent) {
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", sharedContent);
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	private void shareToWeChatSession(String desc, String mPaperUrl, Bitmap bmp) {
		// The shared page is picked by the trailing segment of mPaperUrl, appended as the url
		// query parameter.
		String url =  "http://www.share-site.example/activity/girl_share/index.html?url="
		+ StringUtils.getTrailingSegment(mPaperUrl);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = "喵喵撸一撸";
		msg.mediaObject = webpage;

		if (bmp != null) {
			// WeChat takes the thumbnail as byte data, so the bitmap is first scaled to exactly
			// 120x120 whatever its aspect ratio.
			Bitmap b = Bitmap.createScaledBitmap(bmp, 120, 120, true);
			byte[] des = WxThumbUtil.toThumbData(b, true);
			msg.thumbData = des;
		}
		msg.description = desc;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// The current time in milliseconds serves as this request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxApi.sendReq(req);
	}

	/**
	 * Returns true when popup is non-null.
	 */
	boolean isPopupAttached(PopupWindow popup) {
		return (SharePopupDialog.this != null && popup != null);
	}

	/**
	 * Builds the share popup. It must run before any grid click, since ShareItemClickListener
	 * dismisses sharePopup.
	 */
	private void initPopup() {
		popupView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_share, null);

		LinearLayout containerLayout = (LinearLayout) popupView
				.findViewById(R.id.ll_container_share_pop);
		// Forces the container to MainTabActivity's screen width; its height follows the content.
		LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(
				MainTabActivity.screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		containerLayout.setLayoutParams(containerLayoutParam);

		sharePopup = new PopupWindow(context);
		sharePopup.setContentView(popupView);
		sharePopup.setOnDismissListener(new PopupDismissListener(this));
		shareGrid = (GridView) popupView.findViewById(R.id.gv_share_pop);
		GridIconAdapter adapter = new GridIconAdapter(context);
		shareGrid.setAdapter(adapter);

		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
		Logger.logDebug(
				"mSharePopupWindow",
				shareGrid.getMeasuredWidth() + ":"
						+ shareGrid.getMeasuredHeight());
		hintView = popupView.findViewById(R.id.ll_hint_share_pop);
		hintView.setVisibility(View.GONE);
		// Measuring with 0,0 (unspecified) makes the hint and the whole popup report their natural
		// sizes before being shown, and popupHeight depends on those sizes.
		hintView.measure(0, 0);
		popupView.measure(0, 0);

		// Two grid heights, minus 10dp, plus the hint height, plus a net 10px. Example: grid
		// 200px, 10dp = 20px at density 2, hint 40px gives 400 - 20 + 40 + 10 = 430.
		popupHeight = shareGrid.getMeasuredHeight() * 2
				- DimenUtil.dpToPx(context, 10.0)
				+ hintView.getMeasuredHeight()
				+ 25 - 15;
		sharePopup
				.setWidth(popupWidth - DimenUtil.dpToPx(context, 20.0));
		sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.share_popup_style);
		// A background drawable, together with setOutsideTouchable and setFocusable, lets outside
		// touches and the back key dismiss the popup.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
	}

	/**
	 * The subject comes from ReaderActivity's static article title. If no email app exists, a long
	 * toast is shown instead.
	 */
	private void shareByEmail(String sharedContent) {
		try {
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			mailIntent.putExtra(Intent.EXTRA_SUBJECT,
					ReaderActivity.articleTitle);
			mailIntent.putExtra(Intent.EXTRA_TEXT, sharedContent);
			context.startActivity(mailIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					context.getString(R.string.g_no_email_client),
					Toast.LENGTH_LONG).show();
		}
	}

	private void shareToWeChatTimeline(String quote, String mPaperUrl,
			Bitmap bmp) {
		// If the installed client reports an API level below the timeline threshold, the user gets
		// a toast and no request is sent.
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		if (wxSdkVersion < 0x21020001) { // TIMELINE_SUPPORTED_VERSION=0x21020001
			Toast.makeText(context, R.string.wechat_timeline_unsupported, Toast.LENGTH_LONG).show();
			return;
		}

		String url =  "http://www.share-site.example/activity/girl_share/index.html?url="
		+ StringUtils.getTrailingSegment(mPaperUrl);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		// Unlike the chat message, the title here is the passed text and the description stays
		// empty.
		msg.title = quote;
		msg.mediaObject = webpage;

		if (bmp != null) {
			Bitmap b = Bitmap.createScaledBitmap(bmp, 120, 120, true);
			byte[] des = WxThumbUtil.toThumbData(b, true);
			msg.thumbData = des;
		}
		msg.description = "";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxApi.sendReq(req);
	}

	private void registerWeChat() {
		String appID = "YOUR_WECHAT_APP_ID";
		// The cast requires the dialog's context to be an Activity; any other Context throws
		// ClassCastException.
		wxApi = WXAPIFactory.createWXAPI((Activity) context, appID, true);

		// Registration must come after createWXAPI and before the sendReq calls in the share
		// methods.
		wxApi.registerApp(appID);
	}

	/**
	 * Shares to a WeChat chat using the disk-cached copy of the image. If decoding that file gives
	 * null, the bundled panda logo is used as the thumbnail.
	 */
	final void shareImageToSession() {
		// Looks up the cache file by paperUrl, which the load in onCreate stores on disk because
		// cacheOnDisk is on.
		String path = ImageLoader.getInstance().getDiskCache().get(paperUrl)
				.toString();
		Bitmap bmp = CacheFileUtil.decodeBufferedBitmap("", new File(path));
		if (bmp == null) {
			bmp = ResourceUtil.decodeResource(context.getResources(),
					R.drawable.panda_logo_default);
		}
		shareTitle = context.getString(R.string.share_content);
		shareToWeChatSession(shareTitle, paperUrl, bmp);
	}

	/**
	 * Works like shareImageToSession but posts to the WeChat timeline, where the version check may
	 * stop it.
	 */
	final void shareImageToTimeline() {
		String path = ImageLoader.getInstance().getDiskCache().get(paperUrl)
				.toString();
		Bitmap bmp = CacheFileUtil.decodeBufferedBitmap("", new File(path));
		if (bmp == null) {
			bmp = ResourceUtil.decodeResource(context.getResources(),
					R.drawable.panda_logo_default);
		}

		shareTitle = context.getString(R.string.share_content);
		shareToWeChatTimeline(shareTitle, paperUrl, bmp);
	}

	/**
	 * Hands the share text, link, paperId and cached image path to TecentWeiBoActivity with flag
	 * 3.
	 */
	final void shareToTencentWeibo() {
		String content = context.getString(R.string.share_content)
				+ "http://www.share-site.example/activity/girl_share/index.html?url="
				+ StringUtils.getTrailingSegment(paperUrl);
		String path = ImageLoader.getInstance().getDiskCache().get(paperUrl)
				.toString();
		Intent intent = new Intent(context, TecentWeiBoActivity.class);
		intent.putExtra("flag", 3);
		intent.putExtra("content", content);
		intent.putExtra("mPaperId", paperId);
		intent.putExtra("imgPath", path);
		context.startActivity(intent);
	}

	/**
	 * Builds the SMS text from share_content strings and the share link, then opens the composer.
	 */
	final void shareBySmsMenu() {
		String sharedContent = context.getString(R.string.share_content)
				+ context.getString(R.string.share_content)
				+ "http://www.share-site.example/activity/girl_share/index.html?url="
				+ StringUtils.getTrailingSegment(paperUrl);
		shareBySms(sharedContent);
	}

	/**
	 * The text is share_content followed by the share link; shareByEmail adds the subject.
	 */
	final void shareByEmailMenu() {
		String sharedContent = context.getString(R.string.share_content)
				+ "http://www.share-site.example/activity/girl_share/index.html?url="
				+ StringUtils.getTrailingSegment(paperUrl);
		shareByEmail(sharedContent);
	}

	/**
	 * Wraps a plain-text ACTION_SEND in a chooser, so the user picks any app that accepts text.
	 */
	final void shareViaSystem() {
		String sharedContent = context.getString(R.string.share_content)
				+ "http://www.share-site.example/activity/girl_share/index.html?url="
				+ StringUtils.getTrailingSegment(paperUrl);
		Intent localIntent = new Intent(Intent.ACTION_SEND);
		localIntent.setType("text/plain");
		localIntent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.share_dialog_title));
		localIntent.putExtra(Intent.EXTRA_TEXT, sharedContent);
		// NEW_TASK lets the intent start even when the context is not an Activity.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(localIntent,
				context.getString(R.string.share_dialog_msg)));
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_animation);

		setContentView(R.layout.dialog_share_image);

		closeButton = (ImageView) findViewById(R.id.iv_close_share_dialog);
		closeButton.setOnClickListener(this);
		
		logoView = (ImageView)findViewById(R.id.iv_logo_share_dialog);

		rankText = (TextView) findViewById(R.id.tv_share_dialog_rank);
		rankText.setOnClickListener(this);

		image = (ImageView) findViewById(R.id.iv_img_share_dailog);
		countButton = (Button) findViewById(R.id.bt_countdown_share_dialog);
		countButton.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.bt_share_share_dialog);
		shareButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.pb_share_dialog);

		// The shared loader must be initialized before displayImage, or Universal Image Loader
		// throws.
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(loaderConfig);

		// RGB_565 uses half the memory per pixel of ARGB_8888. Disk caching leaves a file that the
		// share methods later read by paperUrl.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Runs only after progressBar and imageLoader are assigned, because ImageLoadListener uses
		// both in its callbacks.
		imageLoader.displayImage(paperUrl, image, displayOptions,
				new ImageLoadListener(this));

		// Both calls must finish before any share, because the grid handlers use wxApi and
		// sharePopup.
		registerWeChat();
		initPopup();
		
		if(compact){
			rankText.setVisibility(View.GONE);
			countButton.setVisibility(View.GONE);
			logoView.setVisibility(View.GONE);

			// In compact mode the share button gets a fixed size of 150x45dp.
			shareButton.setLayoutParams(new LinearLayout.LayoutParams(ScreenInfo.dpToPx(150.0F), ScreenInfo.dpToPx(45.0F)));
		}
	}

	/**
	 * Only stores its arguments. Views, loader, WeChat API and popup are created in onCreate,
	 * which Dialog runs on the first show.
	 */
	public SharePopupDialog(Context context, int type, String paperUrl, boolean compact) {
		super(context, R.style.dialog_style);
		this.context = context;
		this.paperType = type;
		this.paperUrl = paperUrl;
		this.compact = compact;
	}

	/**
	 * Only a non-null reply with status 0 leads to a toast. A missing or non-integer status makes
	 * getInt throw JSONException, which is only printed.
	 */
	@Override
	public void onJsonResult(int requestCode, int httpStatusCode, JSONObject json) {
		try {
			if (json != null && json.getInt("status") == 0) {
				toastMessage = JsonDataParser.parseFirstString(json);
				// The toast is posted through the handler, so it runs on the handler's looper
				// whichever thread delivers the result.
				handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close_share_dialog:
			close();
			break;
		case R.id.bt_share_share_dialog:

			// Opens a second share popup centered on the tapped view's window for this image; the
			// cast needs context to be an Activity.
			SharePopupWindow2 sharePop = new SharePopupWindow2(
					(Activity) context);
			sharePop.setShareInfo(new ShareBeansInfo(paperUrl, 9, 1));
			sharePop.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.bt_countdown_share_dialog:
			// The countdown dialog receives the handler, whose what 0 updates countButton with
			// ShakeDialog.score, and this dialog as its JsonCallback.
			ShakeDialog countDialog = new ShakeDialog(context,
					R.style.countdown_dialog_style, paperType, handler, this);
			countDialog.show();
			break;
		case R.id.tv_share_dialog_rank:
			// Opens the ranking screen while this dialog stays open.
			Intent intent = new Intent(context, GirlsRankActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}

	}
}
