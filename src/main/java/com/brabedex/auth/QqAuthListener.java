/*
 * Handles a completed QQ login by reading the token, openid and expiry from the result, saving the
 * openid on the shared QqLoginHelper and starting a TokenFetchTask thread for the blocking
 * user-info lookup.
 */
package com.brabedex.auth;

import com.brabedex.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthListener extends QqListenerBase {
    final QqLoginHelper loginHelper;

    QqAuthListener(QqLoginHelper helper) {
        super(helper);
        loginHelper = helper;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
    }

    @Override
    protected void handleResult(JSONObject values) {
        Logger.logDebug("BaseUiListener", "values---" + values.names());
        String accessToken;
        String expiresIn;
        try {
            accessToken = values.getString("access_token");
            // Written before expires_in is read, so a result missing only expires_in still updates
            // openId but starts no thread.
            loginHelper.openId = values.getString("openid");
            expiresIn = values.getString("expires_in");

            new Thread(new TokenFetchTask(this, accessToken, expiresIn)).start();
        } catch (JSONException e) {
        }
    }
}
