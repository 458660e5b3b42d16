/*
 * Holds the state shared by the QQ login flow and finishes it: QqAuthListener records the openid
 * here, and fetchUserInfo, run on a TokenFetchTask thread, looks up the nickname and avatar,
 * registers them with the app's server and, on success, stores the account and signals the
 * handler.
 */
package com.brabedex.auth;

import android.content.Context;
import android.os.Handler;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls;
import com.brabedex.json.UrlFetcher;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginHelper {
    Context context;
    Handler handler;
    /**
     * Set by QqAuthListener from the login result and read by TokenFetchTask when it runs.
     */
    String openId = "";
    public com.tencent.tauth.IUiListener listener = new QqAuthListener(this);

    public QqLoginHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Blocks on two network requests, so it must run off the UI thread; returns the raw user-info
     * text, or null when the fetch gave null, whether or not registration succeeded.
     */
    final String fetchUserInfo(String accessToken, String consumerKey, String openId, String expiresIn) {
        String url = "https://graph.qq.com/user/get_simple_userinfo?access_token="
                + accessToken + "&oauth_consumer_key=" + consumerKey
                + "&openid=" + openId + "&format=json ";
        // The access token is left out of the log
        Logger.logDebug("url", "https://graph.qq.com/user/get_simple_userinfo?oauth_consumer_key=" + consumerKey
                + "&openid=" + openId);
        
        String jsonstr = UrlFetcher.fetchText(url);
        if (jsonstr != null) {
            try {
                JSONObject json = new JSONObject(jsonstr);

                String screenName = json.getString("nickname");
                String imgUrl = json.getString("figureurl_2");
                Logger.printLog("imgUrl====" + imgUrl);
                JSONObject jsonObject = HttpUtil
                        .getJsonObject(ApiUrls.getSocialRegisterUrl(0, 2, expiresIn, openId, screenName, imgUrl));
                if (jsonObject != null) {
                    // Only status 0 stores the account and sends message 1; any other status or a
                    // missing key ends without notice.
                    if (jsonObject.getInt("status") == 0) {
                        AccountHolder.setAccount(WemediaJsonParser.parseLoginAccount(jsonObject, context));
                        handler.sendEmptyMessage(1);
                    }
                }

            } catch (JSONException e) {
            }
        }
        return jsonstr;
    }
    
	public com.tencent.tauth.IUiListener getListener() {
		return listener;
	}

}
