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
    public static com.sina.weibo.sdk.a.a_2 loadToken(Context context) {
        // A null context returns null, not an empty token.
        if (context == null) {
            return null;
        }
        com.sina.weibo.sdk.a.a_2 token = new com.sina.weibo.sdk.a.a_2();
        // The file name and key names must match those in saveToken.
        SharedPreferences mSharedPreferences = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);
        // Absent keys yield "" and 0 as defaults.
        token.a(mSharedPreferences.getString("uid", ""));
        token.b(mSharedPreferences.getString("access_token", ""));
        token.a(mSharedPreferences.getLong("expires_in", 0));
        return token;
    }
    
    /**
     * 将Token存储到SharedPreferences中（供单次登录时使用）。 
     * @param context 应用程序上下文环境
     * @param token   Token对象
     */
    public static void saveToken(Context context, com.sina.weibo.sdk.a.a_2 token) {
        // A null token or null context writes nothing.
        if (token == null || context == null) {
            return;
        }
        
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid",  token.b());
        editor.putString("access_token", token.c());
        editor.putLong("expires_in", token.d());
        // commit writes synchronously before returning.
        editor.commit();
    }
    
}
