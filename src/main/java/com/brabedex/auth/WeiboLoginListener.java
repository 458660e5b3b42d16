package com.brabedex.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.brabedex.common.util.Logger;

/**
 * Receives the Weibo authorisation result; on success it stores the token and requests the user's
 * profile.
 */
public class WeiboLoginListener implements com.weibo.sdk.android.d {

	
	Context context;
	Handler handler;
	private com.weibo.sdk.android.a_2 token;
	private String accessToken;
	String expiresIn;
	com.weibo.sdk.android.b.h userInfoListener = new UserInfoListener(this);
	
	public WeiboLoginListener(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void a() {
		Toast.makeText(context,
                "Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(Bundle values) {
		 Logger.printLog("values--------"+values.keySet());

        // 从 Bundle 中解析 Token
        accessToken = values.getString("access_token");
        // Kept as a field because UserSaveTask reads it for the registration call.
        expiresIn = values.getString("expires_in");
        String uid = values.getString("uid");
        token = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
        // When token.a() is false the method ends silently, with no toast.
        if (token.a()) {
        	
            // 保存 Token 到 SharedPreferences
        	WeiboSessionStore.saveAccessToken(context, token, uid);            
            
            com.weibo.sdk.android.j params = new com.weibo.sdk.android.j();
            params.a("access_token",token.b());
            params.a("uid",uid);
            
            // The answer goes to userInfoListener, which then registers the account.
            com.weibo.sdk.android.b.a_2.a("https://api.weibo.com/2/users/show.json", params, "GET", userInfoListener);

            Toast.makeText(context,
                    "认证成功", Toast.LENGTH_SHORT).show();
        }
        
	}

	@Override
	public void a(com.weibo.sdk.android.h e) {		 
        Toast.makeText(context, 
        		"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.weibo.sdk.android.i e) {	        
	}

}
