/*
 * Registers a Weibo user with the app's server on a worker thread, reaching the expiry and context
 * through UserInfoListener back to its WeiboLoginListener; on status 0 it stores the parsed
 * account and sends message 1 to that listener's handler.
 */
package com.brabedex.auth;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class UserSaveTask implements Runnable {
    final UserInfoListener owner;
    private final String openId;
    private final String screenName;
    private final String imgUrl;

    UserSaveTask(UserInfoListener owner, String openId, String screenName, String imgUrl) {
        this.owner = owner;
        this.openId = openId;
        this.screenName = screenName;
        this.imgUrl = imgUrl;
    }

    @Override
    public void run() {
        // The expiry is read from WeiboLoginListener when the task runs, not captured when the
        // task is built.
        JSONObject jsonObject1 = HttpUtil
                .getJsonObject(ApiUrls.getSocialRegisterUrl(0, 1, owner.owner.expiresIn, openId, screenName,
                        imgUrl));
        if (jsonObject1 != null) {
            try {
                if (jsonObject1.getInt("status") == 0) {
                    AccountHolder.setAccount(WemediaJsonParser.parseLoginAccount(jsonObject1, owner.owner.context));
                    owner.owner.handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
