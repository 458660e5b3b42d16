/*
 * Stores the Weibo SDK OAuth token in the SharedPreferences file "com_weibo_sdk_android" under the
 * keys uid, access_token and expires_in. loadToken reads those same keys, so a rename in one
 * method must be made in the other. When nothing is stored, loadToken still returns a token
 * object, holding empty strings and a 0 expiry; a null context returns null instead.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 供SSO使用的Token存取工具。
 */
public class WeiboTokenStore {

    
    /**
     * 从 SharedPreferences中读取Token信息，供单次登录使用
     * @param context  应用程序上下文环境
     * @return 返回Token对象
     */
    public static com.sina.weibo.sdk.auth.Oauth2AccessToken loadToken(Context context) {
        if (context == null) {
            return null;
        }
        com.sina.weibo.sdk.auth.Oauth2AccessToken token = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
        SharedPreferences mSharedPreferences = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);
        token.setUid(mSharedPreferences.getString("uid", ""));
        token.setToken(mSharedPreferences.getString("access_token", ""));
        token.setExpiresTime(mSharedPreferences.getLong("expires_in", 0));
        return token;
    }
    
    /**
     * 将Token存储到SharedPreferences中（供单次登录时使用）。 
     * @param context 应用程序上下文环境
     * @param token   Token对象
     */
    public static void saveToken(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
        if (token == null || context == null) {
            return;
        }
        
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid",  token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }
    
}
