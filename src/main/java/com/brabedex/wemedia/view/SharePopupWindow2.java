/*
 * Shows a full-width grid of share targets in a popup and turns the current ShareBeansInfo into a
 * post for WeChat chat or timeline, QQ, Qzone, Sina or Tencent Weibo, SMS, email or the system
 * share chooser. The constructor registers the WeChat API and attaches the grid listener, which
 * receives this window. setShareInfo must run before any share method, because each one reads
 * shareInfo with no null check. Every target switches on shareInfo.getFlag() over the values 1, 8,
 * 9, 10 and 11 and builds its own title, text, link and image from that object.
 */
package com.brabedex.wemedia.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.QqLoginManager;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.wxapi.WxThumbUtil;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class SharePopupWindow2 extends PopupWindow implements
		ResponseCallback {
	private View contentView;
	private GridView gridView;
	/**
	 * Host activity, used for inflating, string and drawable lookups, toasts and starting every
	 * outgoing intent.
	 */
	private Activity activity;

	/**
	 * Set once in the constructor by registerWeixin and used by both WeChat share methods.
	 */
	private IWXAPI weixinApi;
	/**
	 * Payload for the next share; left package-visible and replaced through setShareInfo, so one
	 * window can share different items in turn.
	 */
	ShareBeansInfo shareInfo;

	public SharePopupWindow2(Activity activity) {
		this(activity, 0);
	}

	/**
	 * A flag of 1 builds the grid adapter with the two-argument constructor; any other value,
	 * including 0 from the one-argument constructor, uses the plain one.
	 */
	public SharePopupWindow2(Activity activity, int flag) {
		super(activity);

		this.activity = activity;

		// Runs before the views are built so weixinApi is ready by the time a grid item can be
		// tapped.
		registerWeixin();

		// Inflated with a null parent because the PopupWindow, not a view hierarchy, owns the
		// content view.
		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.share_gridview_layout, null);
		gridView = (GridView) contentView.findViewById(R.id.gridview);
		GridIconAdapter iconAdapter;
		if (flag == 1) {
			iconAdapter = new GridIconAdapter(activity, 1);
		} else {
			iconAdapter = new GridIconAdapter(activity);
		}
		// The large layout is turned on for both adapter variants.
		iconAdapter.setLargeLayout(true);
		gridView.setAdapter(iconAdapter);

		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events, so the back key reaches it while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// Color 0 is fully transparent ARGB, so only the inflated layout is visible behind the
		// grid.
		setBackgroundDrawable(new ColorDrawable(0));

		// The listener is given this window rather than the activity, so item taps can reach the
		// package-visible share methods.
		gridView.setOnItemClickListener(new ShareMenuItemListener(this));

	}

	private void registerWeixin() {
		// 获取微信API实例并注册应用ID
		weixinApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", true);
		weixinApi.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	/**
	 * Builds a QQ friend share Bundle with req_type 0 and a list of image URLs, then passes it to
	 * QqLoginManager together with a ConsoleShareListener bound to this window.
	 */
	final void shareToQq() {

		Bundle params = new Bundle();
		String title = "";
		String share_qq_ext_str = "";
		String targetUrl = "";
		ArrayList<String> imageUrl = new ArrayList<String>();

		// Any flag other than 1, 8, 9, 10 or 11 leaves title, summary and link as empty strings
		// and the image list empty.
		switch (shareInfo.getFlag()) {
		case 1:
			title = shareInfo.getTitle();
			imageUrl.add(shareInfo.getImagUrl());
			targetUrl = shareInfo.getShareUrl();
			break;
		case 8:
			title = shareInfo.getShareData().getTitle();
			targetUrl = shareInfo.getShareData().getShareUrl();
			share_qq_ext_str = "有内涵，把我笑尿了";
			// Uses the first image of the share data when it has any, otherwise a fixed picture
			// URL; a null images array would throw here.
			if (shareInfo.getShareData().getImages().length > 0) {
				imageUrl
						.add(shareInfo.getShareData().getImages()[0].getImgUrl());
			} else {
				imageUrl
						.add("http://img.sharefun.example/img/share/sharefun-together.jpg");
			}
			break;
		case 9:
			if (shareInfo.getPhotoFlag() == 1) {
				title = "给你分享了个不错的妹子！";
				imageUrl.add(shareInfo.getImagUrl());
				targetUrl = shareInfo.getImagUrl();
				share_qq_ext_str = "这个妹子还不错吧，最近迷上了碉堡的撸一撸妹子，你也下载来玩呗！很容易上瘾~!"
						+ shareInfo.getImagUrl();
			} else {
				title = "我发现了一张非常有意思的图，快进来看看！";
				imageUrl.add(shareInfo.getImagUrl());
				targetUrl = shareInfo.getImagUrl();
				share_qq_ext_str = "我在#碉堡#里面发现这张图屌炸天了！更多宅腐内容尽在碉堡，你们也快来下载吧！"
						+ shareInfo.getImagUrl();
			}

			break;
		case 10:
			title = shareInfo.getTitle();
			imageUrl.add("http://img.sharefun.example/img/share/sharefun-together.jpg");
			targetUrl = shareInfo.getShareUrl();
			share_qq_ext_str = shareInfo.getImagUrl();
			break;
		case 11:
			title = "给你分享了个不错的帖子！";
			imageUrl.add(shareInfo.getImagUrl());
			targetUrl = shareInfo.getShareUrl();
			share_qq_ext_str = "哇塞列！这话题碉堡了，简直是激情四泄！各种劲爆！还等什么？赶紧点进来参与话题啊。";
			break;
		}
		// QQ takes "imageUrl" as a string list, unlike Qzone below, which puts a single string
		// under the same key.
		params.putInt("req_type", 0);
		params.putString("title", title);
		params.putString("summary", share_qq_ext_str);
		params.putString("targetUrl", targetUrl);
		params.putStringArrayList("imageUrl", imageUrl);
		QqLoginManager.getInstance().onActivityResultData(activity, params,
				new ConsoleShareListener(this));
	}

	/**
	 * Builds a WXMediaMessage for a WeChat chat (scene 0): a webpage for flags 1, 9 and 11, a
	 * video for flag 8, and plain text for flag 10 or for flag 9 with photo flag 1.
	 */
	final void shareToWeixinSession() {
		String description = "";// 消息描述
		WXMediaMessage msg = null;
		String url = "";// 分享的链接、视频地址
		// The link prefers the nested share data's URL when that object exists; if the chosen URL
		// is null it falls back to the fixed download link.
		if (shareInfo.getShareData() != null) {
			url = shareInfo.getShareData().getShareUrl();
		} else {
			url = shareInfo.getShareUrl();

		}
		if (url == null) {
			url = "http://www.sharefun.example/down.php?ref=dx";
		}
		Bitmap bmp = null;
		// An unmatched flag leaves msg null, and the request below is still sent with that null
		// message.
		switch (shareInfo.getFlag()) {
		case 1:
			// The cached copy of the share image is tried first, then the bundled icon_share
			// drawable, so a thumbnail is usually present.
			bmp = ImageLoader.loadCachedBitmap(shareInfo.getImagUrl());
			if (bmp == null) {
				bmp = ResourceUtil.decodeResource(activity.getResources(),
						R.drawable.icon_share);
			}

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			msg = new WXMediaMessage(webpage);

			msg.title = shareInfo.getTitle();

			description = "内容太劲爆了..";
			msg.description = description;

			if (bmp != null) {
				// Thumbnails are scaled to 120 by 120 pixels with filtering before WxThumbUtil
				// turns them into the byte array WeChat expects.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
				msg.thumbData = WxThumbUtil.toThumbData(thumbBmp, true);
			}
			break;
		case 8:
			WXVideoObject video = new WXVideoObject();
			video.videoUrl = url;
			msg = new WXMediaMessage(video);
			msg.title = shareInfo.getShareData().getTitle();
			msg.description = "有内涵，把我笑尿了";
			// Flag 8 always uses the bundled icon, decoded through the application context, and
			// has no null check before scaling.
			bmp = BitmapFactory.decodeResource(WeMediaApplication.appContext
					.getResources(), R.drawable.icon_share);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
			msg.thumbData = WxThumbUtil.toThumbData(thumbBmp, true);
			break;
		case 9:
			// With photo flag 1 the image URL goes out as plain text with no thumbnail; other
			// photo flags send a webpage titled with a fixed string and described by the share
			// title.
			if (shareInfo.getPhotoFlag() == 1) {
				WXTextObject textObj = new WXTextObject();

				if (shareInfo.getPhotoFlag() == 9) {
					textObj.text = "妹子求评分！" + shareInfo.getImagUrl();
				} else {
					textObj.text = shareInfo.getImagUrl();
				}

				msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				if (shareInfo.getPhotoFlag() == 9) {
					msg.description = "妹子求评分";
				}
			} else {
				bmp = ImageLoader.loadCachedBitmap(shareInfo.getImagUrl());
				if (bmp == null) {
					bmp = ResourceUtil.decodeResource(
							activity.getResources(),
							R.drawable.icon_share);
				}
				WXWebpageObject webpage1 = new WXWebpageObject();
				webpage1.webpageUrl = url;
				msg = new WXMediaMessage(webpage1);

				msg.title = "小心亮瞎你的狗眼...";

				msg.description = shareInfo.getTitle();

				if (bmp != null) {
					Bitmap thumbBmp1 = Bitmap.createScaledBitmap(bmp, 120,
							120, true);
					msg.thumbData = WxThumbUtil.toThumbData(thumbBmp1, true);
				}
			}

			break;

		case 10:
			// Flag 10 packs the image URL and the share URL into one text line and puts the title
			// in the description.
			WXTextObject textObj = new WXTextObject();
			textObj.text = " #碉堡#" + shareInfo.getImagUrl() + "(分享自@趣享官方号"
					+ shareInfo.getShareUrl() + ")";
			msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = shareInfo.getTitle();
			break;
		case 11:
			WXWebpageObject webpage2 = new WXWebpageObject();
			webpage2.webpageUrl = url;
			msg = new WXMediaMessage(webpage2);

			msg.title = shareInfo.getTitle();

			description = "哇塞列！这话题碉堡了，简直是激情四泄！各种劲爆！还等什么？赶紧点进来参与话题啊。";
			msg.description = description;
			// Flag 11 always takes the bundled icon as its thumbnail here, while the timeline path
			// below tries the cached image first.
			bmp = ResourceUtil.decodeResource(
					activity.getResources(),
					R.drawable.icon_share);
			if (bmp != null) {
				Bitmap thumbBmp2 = Bitmap.createScaledBitmap(bmp, 120, 120,
						true);
				msg.thumbData = WxThumbUtil.toThumbData(thumbBmp2, true);

			}

			break;

		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// In the WeChat SDK, scene 0 sends to a single chat and scene 1, used in the timeline
		// method, posts to the timeline.
		req.scene = 0;
		// The current time in milliseconds serves as the transaction id, so each request carries
		// its own id unless two are built in the same millisecond.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到微信
		boolean sent = weixinApi.sendReq(req);
		System.out.println(sent);

	}

	final void shareToWeixinTimeline() {
		// When weixinApi.getWXAppSupportAPI() returns less than 553779201, only a toast is shown and no message is
		// built or handed on.
		if (weixinApi.getWXAppSupportAPI() < 553779201) {
			Toast.makeText(activity, R.string.wechat_timeline_version_low, Toast.LENGTH_LONG)
					.show();
		} else {
			String description = "";// 消息描述
			WXMediaMessage msg = null;
			String url = "";// 分享的链接、视频地址
			if (shareInfo.getShareData() != null) {
				url = shareInfo.getShareData().getShareUrl();
			} else {
				url = shareInfo.getShareUrl();

			}
			if (url == null) {
				url = "http://www.sharefun.example/down.php?ref=dx";
			}
			Bitmap bmp = null;
			switch (shareInfo.getFlag()) {
			case 1:
				bmp = ImageLoader.loadCachedBitmap(shareInfo.getImagUrl());
				if (bmp == null) {
					bmp = ResourceUtil.decodeResource(
							activity.getResources(),
							R.drawable.icon_share);
				}

				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				msg = new WXMediaMessage(webpage);

				msg.title = shareInfo.getTitle();

				description = shareInfo.getTitle();
				msg.description = description;

				if (bmp != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120,
							true);
					msg.thumbData = WxThumbUtil.toThumbData(thumbBmp, true);
				}
				break;
			case 8:
				WXVideoObject video = new WXVideoObject();
				video.videoUrl = url;
				msg = new WXMediaMessage(video);
				msg.title = shareInfo.getShareData().getTitle();
				msg.description = "有内涵，把我笑尿了";
				bmp = BitmapFactory.decodeResource(
						WeMediaApplication.appContext.getResources(),
						R.drawable.icon_share);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
				msg.thumbData = WxThumbUtil.toThumbData(thumbBmp, true);
				break;
			case 9:
				if (shareInfo.getPhotoFlag() == 1) {
					WXTextObject textObj = new WXTextObject();

					if (shareInfo.getPhotoFlag() == 9) {
						textObj.text = "妹子求评分！" + shareInfo.getImagUrl();
					} else {
						textObj.text = shareInfo.getImagUrl();
					}

					msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					if (shareInfo.getPhotoFlag() == 9) {
						msg.description = "妹子求评分";
					}
				} else {
					bmp = ImageLoader.loadCachedBitmap(shareInfo.getImagUrl());
					if (bmp == null) {
						bmp = ResourceUtil
								.decodeResource(activity
										.getResources(), R.drawable.icon_share);
					}
					WXWebpageObject webpage1 = new WXWebpageObject();
					webpage1.webpageUrl = url;
					msg = new WXMediaMessage(webpage1);

					msg.title = "小心亮瞎你的狗眼...";

					msg.description = shareInfo.getTitle();

					if (bmp != null) {
						Bitmap thumbBmp1 = Bitmap.createScaledBitmap(bmp, 120,
								120, true);
						msg.thumbData = WxThumbUtil.toThumbData(thumbBmp1, true);
					}
				}

				break;

			case 10:
				WXTextObject textObj = new WXTextObject();
				textObj.text = " #碉堡#" + shareInfo.getImagUrl() + "(分享自@趣享官方号"
						+ shareInfo.getShareUrl() + ")";

				msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = shareInfo.getTitle();
				break;
			case 11:
				WXWebpageObject webpage2 = new WXWebpageObject();
				webpage2.webpageUrl = url;
				msg = new WXMediaMessage(webpage2);

				msg.title = shareInfo.getTitle();

				description = "哇塞列！这话题碉堡了，简直是激情四泄！各种劲爆！还等什么？赶紧点进来参与话题啊。";
				msg.description = description;
				// A null image URL leaves flag 11 with no thumbnail at all, not even the bundled
				// icon.
				if (shareInfo.getImagUrl() != null) {
					bmp = ImageLoader.loadCachedBitmap(shareInfo.getImagUrl());

					if (bmp == null) {
						bmp = ResourceUtil
								.decodeResource(activity
										.getResources(), R.drawable.icon_share);
					}

					if (bmp != null) {
						Bitmap thumbBmp2 = Bitmap.createScaledBitmap(bmp, 120,
								120, true);
						msg.thumbData = WxThumbUtil.toThumbData(thumbBmp2, true);
					}
				}
				break;

			}

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.scene = 1;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 调用api接口发送数据到微信
			weixinApi.sendReq(req);
		}

	}

	/**
	 * Only stores the reference; nothing is copied or checked, so later changes to the object show
	 * up in the next share.
	 */
	public void setShareInfo(ShareBeansInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	/**
	 * The ResponseCallback is implemented with an empty body, so responses routed here are
	 * dropped.
	 */
	@Override
	public void onResponse(int index, ApiResponse response) {
	}

	/**
	 * Composes a Weibo text from the flag, cuts it to length, stores it on shareInfo and opens
	 * SinaWeiboActivity, which receives both the flag and the whole shareInfo object.
	 */
	public void shareToSinaWeibo() {
		String text = "";
		String url = "";
		if (shareInfo.getShareData() != null) {
			url = shareInfo.getShareData().getShareUrl();
		} else {
			url = shareInfo.getShareUrl();

		}
		if (url == null) {
			url = "http://www.sharefun.example/down.php?ref=dx";
		}
		switch (shareInfo.getFlag()) {
		case 1:
			StringBuilder builder = new StringBuilder();

			builder.append("《").append(shareInfo.getTitle()).append("》")
					.append(url).append("来自#碉堡# @趣享官方号");
			text = builder.toString();
			break;
		case 8:
			StringBuilder builder4 = new StringBuilder();

			builder4.append("#碉堡#【").append(shareInfo.getTitle()).append("】")
					.append("无节操，有亮点，太内涵，把我笑尿了！！视频地址").append(url);
			text = builder4.toString();
			break;
		case 9:
			// Here photo flag 9 selects the rating text with the share URL; every other value gets
			// the generic text with the fixed download link.
			if (shareInfo.getPhotoFlag() == 9) {
				text = "#碉堡撸妹子#我觉得这个妹子不错，大家觉得这个妹子值多少分？分享自@趣享官方号 "
						+ url;
			} else {
				text = "我在#碉堡#里面发现这张图屌炸天了！更多宅腐内容尽在碉堡，你们也快来下载吧!"
						+ "http://www.sharefun.example/down.php?ref=dx";
			}
			break;
		case 10:
			text = "(分享自@趣享官方号" + url + ") #碉堡#" + shareInfo.getImagUrl();
			break;
		case 11:
			StringBuilder builder3 = new StringBuilder();
			builder3.append("今天在超级劲爆的碉堡社区发现这个#").append(shareInfo.getTitle())
					.append("#，")
					.append("朋友都在里面玩坏了，各种神回复神段子深！井！冰！快点参与话题，一起玩坏别人，然后被人玩坏吧！下载地址：")
					.append("http://www.sharefun.example/down.php?ref=wb");
			text = builder3.toString();
			break;
		}
		// A text longer than 140 characters is cut to its first 139; for example a 150-character
		// text keeps characters 0 to 138.
		if (text.length() > 140) {
			text = text.substring(0, 139);
		}
		// The text is written into shareInfo before the intent is built, so the launched activity
		// gets it inside the shareInfo extra.
		shareInfo.setShartText(text);
		Intent intent = new Intent(activity, SinaWeiboActivity.class);

		intent.putExtra("flag", shareInfo.getFlag());
		intent.putExtra("shareInfo", shareInfo);
		activity.startActivity(intent);
	}

	/**
	 * Follows shareToSinaWeibo with slightly different wording for flag 1, appends the image URL
	 * rather than the share URL for photo flag 9, and starts TecentWeiBoActivity.
	 */
	final void shareToTencentWeibo() {
		String text = "";
		String url = "";

		if (shareInfo.getShareData() != null) {
			url = shareInfo.getShareData().getShareUrl();
		} else {
			url = shareInfo.getShareUrl();

		}

		if (url == null) {
			url = "http://www.sharefun.example/down.php?ref=dx";
		}
		switch (shareInfo.getFlag()) {
		case 1:
			StringBuilder builder = new StringBuilder();
			builder.append("《").append(shareInfo.getTitle()).append("》")
					.append(url).append("#碉堡# @趣享官方").append("");
			text = builder.toString();
			break;
		case 8:
			StringBuilder builder4 = new StringBuilder();

			builder4.append("#碉堡#【").append(shareInfo.getTitle()).append("】")
					.append("无节操，有亮点，太内涵，把我笑尿了！！视频地址").append(url);
			text = builder4.toString();
			break;
		case 9:
			if (shareInfo.getPhotoFlag() == 9) {
				text = "#碉堡撸妹子#我觉得这个妹子不错，大家觉得这个妹子值多少分？分享自@趣享官方号 "
						+ shareInfo.getImagUrl();
			} else {
				text = "我在#碉堡#里面发现这张图屌炸天了！更多宅腐内容尽在碉堡，你们也快来下载吧!"
						+ "http://www.sharefun.example/down.php?ref=dx";
			}
			break;
		case 10:
			text = "(分享自@趣享官方号" + url + ") #碉堡#" + shareInfo.getImagUrl();
			break;
		case 11:
			StringBuilder builder3 = new StringBuilder();
			builder3.append("今天在超级劲爆的碉堡社区发现这个#")
					.append(shareInfo.getTitle())
					.append("#，")
					.append("朋友都在里面玩坏了，各种神回复神段子深！井！冰！快点参与话题，一起玩坏别人，然后被人玩坏吧！下载地址：")
					.append("http://www.sharefun.example/down.php?ref=wb");

			text = builder3.toString();
			break;
		}
		if (text.length() > 140) {
			text = text.substring(0, 139);
		}
		shareInfo.setShartText(text);
		Intent intent = new Intent(activity, TecentWeiBoActivity.class);

		intent.putExtra("flag", shareInfo.getFlag());
		intent.putExtra("shareInfo", shareInfo);
		activity.startActivity(intent);
	}

	/**
	 * Builds a Qzone share Bundle with req_type 1 and a fixed app name, then hands it to
	 * QqLoginManager.onActivityResult with a ShareResultListener bound to this window.
	 */
	final void shareToQzone() {

		Bundle params = new Bundle();

		String title = "";// 分享的标题
		String summary = "";// 分享的消息摘要
		String targetUrl = "";// 这条分享消息被好友点击后的跳转URL
		String imageUrl = "";// 分享图片的链接
		String appName = "碉堡";// 分享来源的名字
		// Unlike the WeChat and Weibo paths, no fallback link is applied, so a null share URL
		// passes through as null.
		switch (shareInfo.getFlag()) {
		case 1:
			summary = "土豪，我在碉堡里面发现了一篇劲爆的文章《" + shareInfo.getTitle()
					+ "》";
			title = shareInfo.getTitle();
			targetUrl = shareInfo.getShareUrl();
			imageUrl = shareInfo.getImagUrl();
			break;
		case 8:
			title = shareInfo.getShareData().getTitle();
			targetUrl = shareInfo.getShareData().getShareUrl();
			summary = "有内涵，把我笑尿了";
			if (shareInfo.getShareData().getImages().length > 0) {
				imageUrl = shareInfo.getShareData().getImages()[0].getImgUrl();
			} else {
				imageUrl = "http://img.sharefun.example/img/share/sharefun-together.jpg";
			}
			break;
		case 9:
			if (shareInfo.getPhotoFlag() == 1) {
				title = "给你分享了个不错的妹子！";
				targetUrl = shareInfo.getImagUrl();

				summary = "这个妹子还不错吧，最近迷上了碉堡的撸一撸妹子，你也下载来玩呗！很容易上瘾~!"
						+ shareInfo.getImagUrl();
				imageUrl = shareInfo.getImagUrl();
			} else {
				title = "我发现了一张非常有意思的图，快进来看看！";
				targetUrl = shareInfo.getImagUrl();
				summary = "我在#碉堡#里面发现这张图屌炸天了！更多宅腐内容尽在碉堡，你们也快来下载吧！"
						+ shareInfo.getImagUrl();
				imageUrl = shareInfo.getImagUrl();
			}
			break;
		case 10:
			summary = shareInfo.getImagUrl();
			title = shareInfo.getTitle();
			targetUrl = shareInfo.getShareUrl();
			// For flag 10 the image key holds the share URL and the summary holds the image URL.
			imageUrl = shareInfo.getShareUrl();
			break;
		case 11:
			title = shareInfo.getTitle();
			imageUrl = shareInfo.getImagUrl();
			targetUrl = shareInfo.getShareUrl();
			summary = "哇塞列！这话题碉堡了，简直是激情四泄！各种劲爆！还等什么？赶紧点进来参与话题啊。";
			break;
		}
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		// The summary is stored twice, under "summary" and under "share_qq_ext_str".
		params.putString("share_qq_ext_str", summary);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", appName);
		QqLoginManager.getInstance().onActivityResult(activity, params,
				new ShareResultListener(this));
	}

	/**
	 * Opens an SMS composer prefilled through the "sms_body" extra; an unmatched flag leaves the
	 * body empty.
	 */
	final void sendSms() {

		String sms_body = "";
		switch (shareInfo.getFlag()) {
		case 1:
			sms_body = "土豪，我在碉堡里面发现了一篇劲爆的文章《"
					+ shareInfo.getTitle() + "》，赶紧立马查看：" + shareInfo.getShareUrl()
					+ "。我们在玩碉堡，你还不来？快点击下载一起玩吧！http://www.sharefun.example/down.php?ref=dx";
			break;
		case 8:
			sms_body = "我在碉堡里面发现了这个视频【"
					+ shareInfo.getShareData().getTitle() + "】，我觉得非常适合你看:"
					+ shareInfo.getShareData().getPlay_url();
			break;
		case 9:
			if (shareInfo.getPhotoFlag() == 9) {
				sms_body = "刚在碉堡撸的妹子" + shareInfo.getImagUrl()
						+ "你觉得多少分？快下载碉堡，一起来撸妹子";
			} else {
				sms_body = "刚在碉堡里面发现的一张图，很有意思！你也下载碉堡一起玩吧！里面有好多宅腐劲爆内容。"
						+ shareInfo.getImagUrl();
			}
			break;
		case 10:
			sms_body = "我在碉堡里分享了一个故事" + shareInfo.getImagUrl()
					+ "(快进来给我点赞吧！" + shareInfo.getShareUrl() + ")";
			break;
		case 11:
			sms_body = "今天在超级劲爆的碉堡社区发现这个#" + shareInfo.getTitle()
					+ "#，朋友都在里面玩坏了，各种神回复神段子深！井！冰！快点参与话题，一起玩坏别人，然后被人玩坏吧！下载地址："
					+ "http://www.sharefun.example/down.php?ref=dx";
			break;
		}
		// An "smsto:" URI with no number lets the user pick the recipient in the messaging app.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", sms_body);
		// With no app able to take the intent, the exception is only printed and the user sees
		// nothing.
		try {
			activity.startActivity(mIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills subject and body from the flag and opens a mail client through ACTION_SENDTO; with no
	 * client installed, a no_email toast is shown.
	 */
	final void sendEmail() {
		String sms_body = "";
		String subject = "";
		switch (shareInfo.getFlag()) {
		case 1:
			sms_body = "我发现了一个劲爆的内容，快来看。我们都在玩碉堡，你也赶紧下载一起玩："
					+ "http://www.sharefun.example/down.php?ref=yj";
			subject = shareInfo.getTitle();
			break;
		case 8:
			sms_body = "【" + shareInfo.getShareData().getTitle() + "】"
					+ "这个视频你一定要看！都快把我笑尿了.... 视频地址"
					+ shareInfo.getShareData().getPlay_url();
			subject = "主题：非常无节操有亮点内涵搞笑的视频";
			break;
		case 9:
			if (shareInfo.getPhotoFlag() == 1) {
				sms_body = "这个妹子还不错吧，最近迷上了碉堡的撸一撸妹子，你也下载来玩呗！很容易上瘾~!"
						+ shareInfo.getImagUrl();
				subject = "给你分享了个不错的妹子！";
			} else {
				sms_body = "你的好友邀请您下载碉堡，里面充满有趣劲爆的宅腐内容！"
						+ shareInfo.getImagUrl();
				subject = "我发现了一张非常有意思的图，快进来看看！";
			}

			break;
		case 10:
			sms_body = " #碉堡#" + shareInfo.getImagUrl() + "(分享自@趣享官方号"
					+ shareInfo.getShareUrl() + ")";
			subject = "我发现了一篇有意思的文章，快进来看看！";
			break;
		case 11:
			sms_body = "今天在超级劲爆的碉堡社区发现这个#" + shareInfo.getTitle()
					+ "#，朋友都在里面玩坏了，各种神回复神段子深！井！冰！快点参与话题，一起玩坏别人，然后被人玩坏吧！下载地址："
					+ "http://www.sharefun.example/down.php?ref=yj";
			subject = shareInfo.getTitle();
			break;
		}

		try {
			// 发送邮件的Intent
			String address[] = { "xxxx@mail.example", "yyy@mail.example" }; // 收件人的地址
			Intent email = new Intent(Intent.ACTION_SENDTO);
			// SENDTO 需要 mailto 数据才能匹配邮件客户端
			email.setData(Uri.parse("mailto:"));

			// The recipient array, subject and body all go in as standard Intent extras for the
			// mail client to prefill.
			email.putExtra(Intent.EXTRA_EMAIL, address);
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
			email.putExtra(Intent.EXTRA_TEXT, sms_body);

			activity.startActivity(email);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Toast.makeText(activity, activity.getString(R.string.no_email),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Only flag 1 fills the subject and text, from app name, author, title, share URL and the
	 * official account name; every other flag opens the chooser with empty strings.
	 */
	final void shareBySystem() {
		String intentContent = "";
		String intentSubject = "";
		switch (shareInfo.getFlag()) {
		case 1:
			intentSubject = activity.getString(R.string.app_name);
			StringBuilder builder = new StringBuilder();
			builder.append(activity.getString(R.string.share_author))
					.append(shareInfo.getArticleAuthor())
					.append(activity.getString(R.string.share_suffix))
					.append("《").append(shareInfo.getTitle()).append("》")
					.append(" ").append(activity.getString(R.string.share_url))
					.append(shareInfo.getShareUrl()).append(" ").append("@")
					.append(activity.getString(R.string.officlal_name));
			intentContent = builder.toString();
			break;
		}
		Intent _Intent = new Intent(Intent.ACTION_SEND);
		_Intent.setType("text/plain");// 设置分享内容的类型
		_Intent.putExtra(Intent.EXTRA_SUBJECT, intentSubject);// 分享的主题
		_Intent.putExtra(Intent.EXTRA_TEXT, intentContent);// 分享的内容
		// The new-task flag is set on the inner send intent before it is wrapped, so it applies to
		// the app the user picks.
		_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 启动一个新的任务
		// createChooser always shows the picker titled from system_share_title, even when a
		// default app for text/plain exists.
		_Intent = Intent.createChooser(_Intent,
				activity.getString(R.string.system_share_title));// 目标应用选择对话框的标题
		activity.startActivity(_Intent);
	}
}
