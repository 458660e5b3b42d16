/*
 * Holds the Weibo session for the whole app. login stores the starting activity and an SsoHandler,
 * and the auth listener fills the static accessToken. After that, either requestUserInfo or
 * loginWithBundle sends the social bind request with social_type "1". Friend paging and invite
 * posts read the token through token(), which falls back to the saved token when this process has
 * none. Because the helper is a singleton, a second login replaces the activity that receives the
 * answer.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;
import android.os.Bundle;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新浪微博登录、好友列表和邀请微博。授权结果由 WeiboLoginAuthListener 接收；登录或绑定的服务器
 * 应答（1231）交给发起登录的界面。
 */
public class WeiboLoginHelper {

	private static WeiboLoginHelper instance = new WeiboLoginHelper();

	/** The token of the last authorisation, read back by WeiboLoginAuthListener and WeiboUserInfoListener. */
	public static Oauth2AccessToken accessToken;

	/** The screen that started the login; it must implement ResponseCallback. */
	public Activity activity;

	/** Set by login; the screen passes its onActivityResult on to authorizeCallBack. */
	public SsoHandler authHandler;

	private WeiboLoginHelper() {
	}

	public static WeiboLoginHelper getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		this.activity = activity;
		AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example", "all");
		authHandler = new SsoHandler(activity, authInfo);
		authHandler.authorize(new WeiboLoginAuthListener(this));
	}

	/**
	 * Asks api.weibo.com for the user's profile; WeiboUserInfoListener then logs in with it.
	 */
	static void requestUserInfo(WeiboLoginHelper helper, Bundle bundle) {
		// Reads the static token, so it must run after onComplete has parsed it. The bundle is
		// carried along to WeiboUserInfoListener.
		WeiboParameters params = new WeiboParameters();
		params.add("access_token", accessToken.getToken());
		params.add("uid", accessToken.getUid());
		AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", params, "GET",
				new WeiboUserInfoListener(helper, bundle));
	}

	/**
	 * Logs in with the nickname the Weibo client put in the authorisation bundle (no avatar).
	 */
	static void loginWithBundle(WeiboLoginHelper helper, Bundle bundle) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
		params.add(new BasicNameValuePair("social_type", "1"));
		// The Weibo uid names the account, as WeiboUserInfoListener sends it.
		params.add(new BasicNameValuePair("auth_token", accessToken.getUid()));
		// Bundle.getString returns null when the key is missing, and that null is what gets sent.
		params.add(new BasicNameValuePair("expires_in", bundle.getString("expires_in")));
		params.add(new BasicNameValuePair("head_img", ""));
		params.add(new BasicNameValuePair("nickname", bundle.getString("com.sina.weibo.intent.extra.NICK_NAME")));
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setRequestType(1231);
		apiRequest.setUrl("https://api.app-server.example/index.php/member/social_bind_register");
		apiRequest.setParams(params);
		// This cast throws ClassCastException unless the activity given to login implements
		// ResponseCallback.
		apiRequest.setListener((ResponseCallback) helper.activity);
		RequestLauncher.executeWithActivity(apiRequest, helper.activity);
	}

	/**
	 * The token of this session, or the one saved at the last authorisation.
	 */
	private Oauth2AccessToken token() {
		// Runs once per process: after a restart the static field is null, so the stored token is
		// read and then kept for later calls.
		if (accessToken == null) {
			accessToken = WeiboTokenStore.loadToken(WeMediaApplication.appContext);
		}
		return accessToken;
	}

	/**
	 * One page (0-based, 50 users) of the people the user follows on Weibo: the users.json answer
	 * goes to listener.
	 */
	public void loadFriends(RequestListener listener, int page) {
		WeiboParameters params = new WeiboParameters();
		// token() is called twice here but loads at most once, since the first call fills the
		// static field.
		params.add("access_token", token().getToken());
		params.add("uid", token().getUid());
		params.add("count", "50");
		// cursor is an offset in users, not a page number: page 0 starts at 0 and page 2 at 100.
		params.add("cursor", String.valueOf(page * 50));
		AsyncWeiboRunner.request("https://api.weibo.com/2/friendships/friends.json", params, "GET", listener);
	}

	/**
	 * Posts a Weibo status that mentions name and carries the invitation code.
	 */
	public void sendWeiboMessage(String name, String code, String groupName, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("access_token", token().getToken());
		// Example: name "abc" with code "X1" and no group gives "@abc " followed by the
		// download-only invite text from buildInviteText.
		params.add("status", "@" + name + " " + MsgCenterManager.getInstance().buildInviteText(code, groupName));
		AsyncWeiboRunner.request("https://api.weibo.com/2/statuses/update.json", params, "POST", listener);
	}
}
