/*
 * Full-screen invite menu for a community group. The phone and Weibo contact choices open contact
 * screens with group_id and group_name extras. The QQ, QZone, WeChat and WeChat Moments choices
 * first request an invitation code for groupId, then share it once the response arrives. The
 * chosen share type waits in pendingShareType between the request and onResponse, so a second
 * request made before the first answers overwrites it. Creating the window shows it immediately.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.account.QqLoginManager;
import com.brabedex.wemedia.personalCenter.views.PersonalInvitePhoneContactActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalInviteWeiboContactActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONObject;

public class InvitePopupWindow extends PopupWindow implements ResponseCallback{
	
	private BaseActivity activity;

	/**
	 * Stays -1 until the constructor stores the caller's group id. It is sent with the invite-code
	 * request and as the group_id extra.
	 */
	int groupId = -1;
	String groupName;
	/**
	 * Filled from the invite-code response and read by every share message; null until a response
	 * succeeds.
	 */
	String invitationCode; 
	/**
	 * Share type set by invite: 1 QQ, 2 QZone, 3 WeChat, 4 WeChat Moments.
	 */
	int pendingShareType;
	
	public InvitePopupWindow(BaseActivity activity,int groupId,String groupName) {
		super(activity);
		this.activity = activity;
		this.groupId = groupId;
		this.groupName = groupName;
		showPopup(activity);
		
	}
	/**
	 * Builds a transaction id from the prefix and the current milliseconds. For example, "text"
	 * with 1234 gives "text1234", and a null prefix gives the digits alone.
	 */
	private String appendTimestamp(String prefix){
		if(prefix == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return prefix+System.currentTimeMillis();
	}
	
	private void showPopup(Activity activity){
		View view = activity.getLayoutInflater().inflate(R.layout.invite_popupwindow, null);
		// The popup and its content view both take focus so the Back key reaches BackKeyListener.
		setFocusable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new BackKeyListener(this));
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable());
		setAnimationStyle(R.style.AnimTitleScan);
		setOutsideTouchable(true);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		//在此初始化界面
		view.findViewById(R.id.invite_from_phone_contacts).setOnClickListener(new PhoneInviteClickListener(this));
		// Each listener only forwards the click to the matching invite method of this window.
		view.findViewById(R.id.invite_from_qzone).setOnClickListener(new QZoneInviteClickListener(this));
		view.findViewById(R.id.invite_from_qq).setOnClickListener(new QQInviteClickListener(this));
		view.findViewById(R.id.invite_from_weibo_contacts).setOnClickListener(new WeiboInviteClickListener(this));
		view.findViewById(R.id.invite_from_weixin).setOnClickListener(new WeChatInviteClickListener(this));
		view.findViewById(R.id.invite_from_weixin_pengyouquan).setOnClickListener(new WeChatMomentsInviteClickListener(this));
		view.findViewById(R.id.cancel_invitation).setOnClickListener(new CancelClickListener(this));
		
	}
	
	private void invite(int type){
		// The menu closes before the request goes out. The type is stored so onResponse knows
		// which share to send, and this window is passed as the callback.
		dismiss();
		pendingShareType = type;
		MsgCenterManager.getInstance().requestCommunityInvite(groupId, this, activity);
		
	}

	
	/**
	 * Sends the invite through the channel chosen by what, and any value other than 1 to 4 sends
	 * nothing. QQ and QZone build a Bundle for QqLoginManager, while WeChat and Moments build the
	 * same text request and differ only in scene.
	 */
	private void sendMessage(int what){
		if(what == 1){
			//QQ share
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", "碉堡邀请");
			bundle.putString("summary", "输入邀请码【"+invitationCode+"】加入碉堡有惊喜哦");
			bundle.putString("share_qq_ext_str", "输入邀请码【"+invitationCode+"】加入碉堡有惊喜哦");
			bundle.putString("targetUrl", "http://www.app.example/down.php?ref=hyyq");
			bundle.putString("imageUrl", "http://img.app.example/img/share/invite-together.jpg");
			bundle.putString("appName", "碉堡");
		
			QqLoginManager.getInstance().onActivityResult(activity,bundle, new QQShareListener(this));
		}
		
		
		if(what == 3){
			//weixin
			WXTextObject textObj = new WXTextObject();
			// Text comes from the fetched code and group name, and appendTimestamp gives each
			// request its own transaction id.
			textObj.text = MsgCenterManager.getInstance().buildDownloadShareText(invitationCode,groupName);
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = "碉堡";
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = appendTimestamp("text");
			req.message = msg;
			
			IWXAPI api = WXAPIFactory.createWXAPI(activity,"YOUR_WX_APP_ID", true);
		
			
			api.registerApp("YOUR_WX_APP_ID");
			api.sendReq(req);
		} 
		if(what == 2){
			//QZone share
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", "碉堡邀请");
			bundle.putString("summary", "输入邀请码【"+invitationCode+"】加入碉堡有惊喜哦");
			bundle.putString("targetUrl", "http://www.app.example/down.php?ref=hyyq");
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add("http://img.app.example/img/share/invite-together.jpg");
			bundle.putStringArrayList("imageUrl", imageUrls);
			QqLoginManager.getInstance().onActivityResultData(activity,bundle, new QZoneShareListener(this));
		} 
		if(what == 4){
			//weixin moments
			WXTextObject textObj = new WXTextObject();
			textObj.text = MsgCenterManager.getInstance().buildDownloadShareText(invitationCode,groupName);
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = "碉堡";
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = appendTimestamp("text");
			req.message = msg;
			//朋友圈场景
			req.scene = 1;
			
			IWXAPI api = WXAPIFactory.createWXAPI(activity,"YOUR_WX_APP_ID", true);
		
			
			api.registerApp("YOUR_WX_APP_ID");
			api.sendReq(req);
			
		} 
		
	}
	
	@Override
	public void onResponse(int tag, ApiResponse response) {
		// Only responses tagged 1106 are handled; all others are ignored.
		switch (tag) {
	        case 1106:
		        try {
		        	// A non-zero status shows the server's error as a toast and sends nothing. A
		        	// missing invitation_code key throws, is caught and printed, and also sends
		        	// nothing.
		        	if (response.getStatus() == 0) {
		        		JSONObject json = (JSONObject) response.getData();
		        		invitationCode = json.getString("invitation_code");
		        		// The share uses the type stored by the latest invite call.
		        		sendMessage(pendingShareType);
		        	} else{
						UiUtils.showToast(activity,
								CommonUtils.getErrorMessage(response));
					}
		         }catch (Exception e) {
					e.printStackTrace();
				}
		         break;
		 }
	}
	
	/**
	 * Opens the phone-contacts invite screen directly, with no invite-code request.
	 */
	public void inviteFromPhoneContacts(View v){
		dismiss();
		Intent intent = new Intent(activity, PersonalInvitePhoneContactActivity.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("group_name", groupName);
		activity.startActivity(intent);
		
	}
	
	/**
	 * The QQ, QZone, WeChat and Moments entry points differ only in the share type passed to
	 * invite.
	 */
	public void inviteViaQQ(View v){
		invite(1);
	}
	
	public void inviteFromWeiboContacts(View v){
		dismiss();
		Intent intent= new Intent(activity, PersonalInviteWeiboContactActivity.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("group_name", groupName);
		activity.startActivity(intent);
		
	}
	public void inviteViaWeChatMoments(View v){
		invite(4);
	}
	public void inviteViaQZone(View v){
		invite(2);
	}
	public void inviteViaWeChat(View v){
		invite(3);
	}
	
	
	
}
