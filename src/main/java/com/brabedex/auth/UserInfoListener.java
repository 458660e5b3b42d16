/*
 * Receives the Weibo users/show response, extracts the screen name, large avatar and user id, and
 * starts a UserSaveTask thread to register them; a malformed response or missing key only prints
 * the stack trace and starts nothing.
 */
package com.brabedex.auth;

import com.brabedex.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoListener implements com.weibo.sdk.android.net.RequestListener {
    final WeiboLoginListener owner;

    UserInfoListener(WeiboLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(com.weibo.sdk.android.WeiboException e) {
    }

    @Override
    public void onComplete(String response) {
        Logger.printLog("获取授权用户的信息arg0=" + response);
        try {
            JSONObject json = new JSONObject(response);
            String screenName = json.getString("screen_name");
            String imgUrl = json.getString("avatar_large");
            String openId = json.getString("id");
            new Thread(new UserSaveTask(this, openId, screenName, imgUrl)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
