/*
 * Saves and restores the Weibo session in one named shared-preferences file: saveAccessToken
 * writes uid, token and expiry and commits synchronously, while loadAccessToken rebuilds a token
 * from the token and expiry keys only, using the defaults given when a key is absent.
 */
package com.brabedex.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboSessionStore {

    public static com.weibo.sdk.android.Oauth2AccessToken loadAccessToken(Context context) {
        com.weibo.sdk.android.Oauth2AccessToken token = new com.weibo.sdk.android.Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.setToken(pref.getString("access_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }

    public static void saveAccessToken(Context context, com.weibo.sdk.android.Oauth2AccessToken accessToken, String uid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        editor.putString("uid", uid);
        editor.putString("access_token", accessToken.getToken());
        editor.putLong("expires_in", accessToken.getExpiresTime());
        editor.commit();
    }
}
