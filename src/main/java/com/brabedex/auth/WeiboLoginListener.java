/*
 * Handles the Weibo authorization result: a valid token is saved with the uid through
 * WeiboSessionStore, then used to request the user's profile, whose response UserInfoListener
 * turns into a registration on a UserSaveTask thread. Cancel and dialog errors only show a toast;
 * onWeiboException does nothing.
 */
package com.brabedex.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.brabedex.common.util.Logger;

public class WeiboLoginListener implements com.weibo.sdk.android.WeiboAuthListener {

	
	Context context;
	Handler handler;
	private com.weibo.sdk.android.Oauth2AccessToken token;
	private String accessToken;
	/**
	 * Kept as a field because UserSaveTask reads it later when registering the user.
	 */
	String expiresIn;
	com.weibo.sdk.android.net.RequestListener userInfoListener = new UserInfoListener(this);
	
	public WeiboLoginListener(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(context,
                "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		 Logger.printLog("values--------"+values.keySet());

        // 从 Bundle 中解析 Token
        accessToken = values.getString("access_token");
        expiresIn = values.getString("expires_in");
        String uid = values.getString("uid");
        token = new com.weibo.sdk.android.Oauth2AccessToken(accessToken, expiresIn);
        // When token.isSessionValid() is false the method ends silently, with no toast.
        if (token.isSessionValid()) {
        	
            // 保存 Token 到 SharedPreferences
        	WeiboSessionStore.saveAccessToken(context, token, uid);            
            
            com.weibo.sdk.android.WeiboParameters params = new com.weibo.sdk.android.WeiboParameters();
            params.add("access_token",token.getToken());
            params.add("uid",uid);
            
            com.weibo.sdk.android.net.AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", params, "GET", userInfoListener);

            // Shown once the request is issued; it does not wait for the profile or for the
            // registration that follows on another thread.
            Toast.makeText(context,
                    "认证成功", Toast.LENGTH_SHORT).show();
        }
        
	}

	@Override
	public void onError(com.weibo.sdk.android.WeiboDialogError e) {		 
        Toast.makeText(context, 
        		"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(com.weibo.sdk.android.WeiboException e) {	        
	}

}
