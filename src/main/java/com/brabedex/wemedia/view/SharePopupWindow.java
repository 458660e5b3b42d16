/*
 * Full-screen popup offering a grid of share channels for the content held in a ShareBeansInfo.
 * The constructor registers a WeChat API handle, inflates the layout and wires three listeners: a
 * release above the panel closes it, the cancel button closes it, and a grid tap goes through
 * SharePopupItemListener to a share method here. setShareBeans must be called before any grid tap.
 * Most methods switch on the flag: flag 2 substitutes fixed promotional text, titles or links, and
 * the system chooser builds text only for flag 1. For other flags, a method sends the title and
 * URL already in shareBeans, empty text or an empty bundle.
 */
package com.brabedex.wemedia.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.activity.TecentWeiBoActivity;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.personalCenter.account.QqLoginManager;
import com.brabedex.wemedia.wxapi.WxThumbUtil;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;

public class SharePopupWindow extends PopupWindow {
	private Activity activity;
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	/**
	 * Package-private so TouchDismissListener can find the panel inside this root and compare a
	 * touch with the panel's top.
	 */
	View contentView;
	private GridView gridView;
	private Button cancelButton;
	private ShareBeansInfo shareBeans;
	public SharePopupWindow(Activity activity) {
	    super(activity);
	    this.activity=activity;
	    registerWeChat();
	    contentView=((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.tt_share_popupwindow, null);
	    gridView=(GridView) contentView.findViewById(R.id.grid_share);
	    cancelButton=(Button) contentView.findViewById(R.id.btn_share_cancel);
	    gridView.setAdapter(new GridIconAdapter(activity));
	    setContentView(contentView);
	    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	    setFocusable(true);
	    setAnimationStyle(R.style.popwin_animation_style);
	    // The background dims whatever lies behind the popup with black at alpha 0xb0, that is 176
	    // of 255.
	    setBackgroundDrawable(new ColorDrawable(0xb0000000));
	    // Touches that reach the root view go to TouchDismissListener, which consumes them and
	    // closes the popup on a release above the share panel.
	    contentView.setOnTouchListener(new TouchDismissListener(this));
	    cancelButton.setOnClickListener(new DismissClickListener(this));
	    gridView.setOnItemClickListener(new SharePopupItemListener(this));
    }
	/**
	 * Creates the WeChat handle used by both WeChat share methods and registers the app with the
	 * same id string.
	 */
	private void registerWeChat() {
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
	    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

	/*****腾讯微博**/
    final void shareToTencentWeibo() {
    	// For flags other than 2, the share text is reset to empty. TencentWeiBoActivity receives
    	// the flag and the whole ShareBeansInfo.
    	String text="";
    	switch (shareBeans.getFlag()) {
    	case 2:
    		text="靠！竟然被我发现了这个屌炸天的应用：趣阅。里面的内容实在是太劲爆了，完全不敢直视啊！你们也快下来玩一下吧！@趣阅客户端 下载地址：www.app.example/down.php?ref=txwb";
    		break;
	    default:
		    break;
	    }
    	shareBeans.setShartText(text);
    	Intent tencentWeibo = new Intent(activity, TecentWeiBoActivity.class);
		tencentWeibo.putExtra("flag", shareBeans.getFlag());
		tencentWeibo.putExtra("shareInfo", shareBeans);
		activity.startActivity(tencentWeibo);
    }

    /**分享到微信(朋友)**/
    final void shareToWeChatSession() {
    	// Only flag 2 supplies a thumbnail, the launcher icon, and replaces the URL and title.
    	// Other flags send the URL and title already in shareBeans, with no thumbnail.
    	Bitmap thumb=null;
    	switch (shareBeans.getFlag()) {
    	case 2:
    		if(thumb==null){
    			thumb = ResourceUtil.decodeResource(activity.getResources(), R.drawable.ic_launcher);
    		}
    		shareBeans.setShareUrl(activity.getResources().getString(R.string.config_share_url));
    		shareBeans.setTitle("全球第一宅腐圈，点击下载");
    		break;
	    default:
		    break;
	    }
    	WXWebpageObject localWXWebpageObject = new WXWebpageObject();
	    localWXWebpageObject.webpageUrl = shareBeans.getShareUrl();
	    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
	    localWXMediaMessage.title = shareBeans.getTitle();
	    localWXMediaMessage.mediaObject = localWXWebpageObject;
	    if(thumb!=null){
	    	// The icon is scaled to 120 by 120 pixels before WxThumbUtil converts it into the
	    	// bytes that WeChat carries as thumbData.
	    	localWXMediaMessage.thumbData = WxThumbUtil.toThumbData(Bitmap.createScaledBitmap(thumb, 120, 120, true), true);
	    }
	    WXTextObject localWXTextObject = new WXTextObject();
	    localWXTextObject.text = shareBeans.getTitle();
	    com.tencent.mm.sdk.openapi.SendMessageToWX.Req localReq = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
	    // Scene 0 is the SDK's chat-session scene. The current time in milliseconds serves as the
	    // transaction string.
	    localReq.scene = 0;
	    localReq.transaction = String.valueOf(System.currentTimeMillis());
	    localReq.message = localWXMediaMessage;
	    wxApi.sendReq(localReq);
    }
    /**分享到微信(朋友圈)**/
    final void shareToWeChatTimeline() {
	    // 微信版本过低时不支持分享到朋友圈
	    if (wxApi.getWXAppSupportAPI() < 553779201) {
	    	// Below that supported-API value, only a long toast appears and nothing is sent to
	    	// WeChat.
	    	Toast.makeText(activity, R.string.tt_share_chat_timeline_not_supported, Toast.LENGTH_LONG).show();
	    } else {
	    	Bitmap thumb=null;
	    	switch (shareBeans.getFlag()) {
	    	case 2:
		    	thumb = ResourceUtil.decodeResource(activity.getResources(), R.drawable.ic_launcher);
	    		shareBeans.setShareUrl(activity.getResources().getString(R.string.config_share_url));
	    		shareBeans.setTitle("全球第一宅腐圈，点击下载");
	    		break;
		    default:
			    break;
		    }
		    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		    localWXWebpageObject.webpageUrl = shareBeans.getShareUrl();
		    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
		    localWXMediaMessage.title = shareBeans.getTitle();
		    localWXMediaMessage.mediaObject = localWXWebpageObject;
		    if (thumb != null)
		      localWXMediaMessage.thumbData = WxThumbUtil.toThumbData(Bitmap.createScaledBitmap(thumb, 120, 120, true), true);
		    com.tencent.mm.sdk.openapi.SendMessageToWX.Req localReq = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		    // Scene 1 targets the timeline; apart from that, the message is built as in
		    // shareToWeChatSession.
		    localReq.scene = 1;
		    localReq.transaction = String.valueOf(System.currentTimeMillis());
		    localReq.message = localWXMediaMessage;
		    wxApi.sendReq(localReq);
	    }
    }
    /*****短信分享**/
    final void shareBySms() {
    	// Only flag 2 has a body; other flags open the SMS composer empty.
    	String smsbody="";
    	switch (shareBeans.getFlag()) {
    	case 2:
    		smsbody="你的好朋友邀请您下载全球第一宅腐圈应用：趣阅。下载地址：www.app.example/down.php?ref=dx";
    		break;
	    default:
		    break;
	    }
    	 // smsto: with no number leaves the recipient to the user. If no app handles the intent,
    	 // the exception is only printed.
    	 Uri uri = Uri.parse("smsto:");
         Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
         intent.putExtra("sms_body", smsbody);
         try {
             activity.startActivity(intent);
         } catch (ActivityNotFoundException ex) {
             ex.printStackTrace();
         }
    }
    /*****Email**/
    final void shareByEmail() {
    	// Subject and body are filled only for flag 2. The mailto: URI has no address. If no app
    	// accepts ACTION_SENDTO, a long toast is shown instead of a crash.
    	String emailBody="";
    	String emailTitle="";
    	switch (shareBeans.getFlag()) {
    	case 2:
    		emailTitle="给你推荐一个屌炸天的应用";
    		emailBody="最近发现一个屌炸天的应用：趣阅。里面的内容太劲爆了，你也赶紧下载一个玩玩！下载地址：www.app.example/down.php?ref=yj";
    		break;
	    default:
		    break;
	    }
    	try {
    		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    		mailIntent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
    		mailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
    		activity.startActivity(mailIntent);
    	} catch (ActivityNotFoundException e) {
    		Toast.makeText(activity, activity.getString(R.string.tt_share_email_not_supported), Toast.LENGTH_LONG).show();
    	}
    }
    /*****系统分享**/
    final void shareBySystemChooser() {
    	// Only flag 1 builds text: resource strings wrap the author, the title in 《》, and the URL,
    	// ending with @ and the app name. Other flags share an empty subject and text.
    	String chooserTitle="";
    	String title="";
    	switch (shareBeans.getFlag()) {
    	case 1://文章分享
    		chooserTitle=activity.getString(R.string.tt_share_selector_title);
			title=activity.getString(R.string.tt_share_content_action)
					+shareBeans.getArticleAuthor()
					+activity.getString(R.string	.tt_share_key)
					+"《"+shareBeans.getTitle()+"》"
					+" "+activity.getString(R.string.tt_share_by)
					+shareBeans.getShareUrl()+" "
					+"@"+activity.getString(R.string.app_name);
			break;
    	}
    	Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, chooserTitle);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser's heading comes from tt_share_title, while tt_share_selector_title travels
		// only as EXTRA_SUBJECT.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.tt_share_title)));
    }
    /*****分享QQ**/
    final void shareToQq() {
    	// Flag 2 fills a fixed title, summary, target link and a one-element imageUrl list. For
    	// other flags, an empty bundle goes to QqLoginManager together with a
    	// TencentShareListener.
    	Bundle bundle = new Bundle();
    	switch (shareBeans.getFlag()) {
    	case 2:
    		bundle.putInt("req_type", 0);
			bundle.putString("title", "给你推荐一个屌炸天的应用");
			bundle.putString("summary", "最近发现一个屌炸天的应用：趣阅。里面的内容太劲爆了，你也赶紧下载一个玩玩！下载地址：www.app.example/down.php?ref=yj");
			bundle.putString("targetUrl", "http://www.app.example/down.php?ref=hyyq");
			ArrayList<String> ceshi = new ArrayList<String>();
			ceshi.add("http://img.app.example/logo.png");
			bundle.putStringArrayList("imageUrl", ceshi);
    		break;
    	}
		QqLoginManager.getInstance().onActivityResultData(activity, bundle, new TencentShareListener(this));
    }
    /*****分享空间**/
    final void shareToQZone() {
    	// For flag 2, the bundle carries req_type 1, fixed text, the link, a single imageUrl
    	// string and appName; other flags pass it empty. It goes to QqLoginManager with a
    	// TencentQzoneShareListener.
    	Bundle bundle = new Bundle();
    	switch (shareBeans.getFlag()) {
    	case 2:
			bundle.putInt("req_type", 1);
			bundle.putString("title", "给你推荐一个屌炸天的应用");
			bundle.putString("summary", "最近发现一个屌炸天的应用：趣阅。里面的内容太劲爆了，你也赶紧下载一个玩玩");
			bundle.putString("share_qq_ext_str", "最近发现一个屌炸天的应用：趣阅。里面的内容太劲爆了，你也赶紧下载一个玩玩");
			bundle.putString("targetUrl", "http://www.app.example/down.php?ref=hyyq");
			bundle.putString("imageUrl", "http://img.app.example/logo.png");
			bundle.putString("appName", "趣阅");
    		break;
    	}
    	QqLoginManager.getInstance().onActivityResult(activity, bundle, new TencentQzoneShareListener(this));
    }
    /*****新浪微博**/
    public void shareToSinaWeibo() {
    	// Mirrors the Tencent Weibo method but opens SinaWeiboActivity, with its own fixed text
    	// for flag 2; other flags reset the text to empty.
    	String text="";
    	switch (shareBeans.getFlag()) {
    	case 2:
    		text="靠！竟然被我发现了这个屌炸天的应用：趣阅。里面的内容实在是太劲爆了，完全不敢直视啊！你们也快下来玩一下吧！@趣阅客户端 下载地址：www.app.example/down.php?ref=wb";
    		break;
	    default:
		    break;
	    }
    	shareBeans.setShartText(text);
    	Intent tencentWeibo = new Intent(activity, SinaWeiboActivity.class);
		tencentWeibo.putExtra("flag", shareBeans.getFlag());
		tencentWeibo.putExtra("shareInfo", shareBeans);
		activity.startActivity(tencentWeibo);
    }

	/**
	 * Every share method dereferences shareBeans, so this must run before the popup receives a
	 * grid tap.
	 */
	public void setShareBeans(ShareBeansInfo shareBeans) {
    	this.shareBeans = shareBeans;
    }
}
