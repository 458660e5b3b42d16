/*
 * Runs the login request in the background and turns the server status into a result code that
 * decides the outcome afterwards. doInBackground calls login, which calls loadUserInfo to fetch
 * the account, store it in AccountHolder, cache the avatar, and refresh the local id lists and
 * subscribed channels. login then sends handler codes to update the popup. onPreExecute sets the
 * activity's loginPending flag and onLoginResult clears it.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.UserOrderChannel;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask<Void, Void, String> {

    final LogInActivity activity;

    public final int RESULT_NONE;

    public final int RESULT_SUCCESS;

    public final int RESULT_RELOGIN;

    /**
     * result stays RESULT_NONE unless the server returns status 0 or -509. onLoginResult switches
     * on the literal values -1, 0 and 1, which match these constants.
     */
    int result;

    public LoginTask(LogInActivity activity) {
        this.activity = activity;
        RESULT_NONE = -1;
        RESULT_SUCCESS = 0;
        RESULT_RELOGIN = 1;
        result = RESULT_NONE;
    }

    private void loadUserInfo() {
        // -512 marks an unreadable status
        int status = -512;
        final String url = ApiUrls.loginUrl(activity.userName, activity.password);
        JSONObject jsonObject = HttpUtil.getJsonObject(url);
        if (jsonObject == null) {
            result = RESULT_NONE;
        } else {
            try {
                // If the key is missing or not an int, status keeps -512. That falls to the
                // default branch and leaves result as RESULT_NONE.
                status = jsonObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (status) {
                // -509 and 0 store the same account data and only the result differs.
                // onLoginResult finishes the activity for both.
                case -509:
                    result = RESULT_RELOGIN;
                    // saveUserSession reads the avatar from AccountHolder, so setAccount must run
                    // before it.
                    AccountHolder.setAccount(WemediaJsonParser.parseAccount(jsonObject, activity));
                    saveUserSession();
                    AccountHolder.setPassword(activity.password);
                    activity.saveAccount();
                    break;
                case 0:
                    result = RESULT_SUCCESS;
                    AccountHolder.setAccount(WemediaJsonParser.parseAccount(jsonObject, activity));
                    AccountHolder.setPassword(activity.password);
                    saveUserSession();
                    activity.saveAccount();
                    break;
                default:
                    break;
            }
            // This runs whenever any response arrived, even with an unrecognized status, and loads
            // the id lists for the current AccountHolder id.
            final WeMediaDbHelper dbHelper = new WeMediaDbHelper(activity.getActivity());
            AccountHolder.setFavoriteIds(dbHelper.getRecentLikes(AccountHolder.getAccountId()));
            AccountHolder.setFollowedIds(dbHelper.getCollectArticleIds(AccountHolder.getAccountId()));
            AccountHolder.setBlockedIds(dbHelper.getCareMediaIds(AccountHolder.getAccountId()));
            // Subscribed channels are fetched and saved only for a verified account, and a null
            // response skips saving them.
            if (AccountHolder.isVerified()) {
                jsonObject = HttpUtil.getJsonObject(ApiUrls2.getUserSubscriptionListUrl(AccountHolder.getAccountId()));
                if (jsonObject != null) {
                    final UserOrderChannel[] userOrderChannels = WemediaJsonParser.parseUserOrderChannels(jsonObject);
                    dbHelper.saveUserOrderChannels(userOrderChannels, AccountHolder.getAccountId());
                    if (userOrderChannels != null) {
                        for (int i = 0; i < userOrderChannels.length; i++) {
                            Logger.logDebug("LogInActivity", userOrderChannels[i].getChannelTitle());
                        }
                    }
                }
            }
            dbHelper.close();
        }
    }

    private void saveUserSession() {
        ImageLoader.saveBitmapFromUrl(AccountHolder.getAvatar());
    }

    protected String login(Void... definedParams) {
        loadUserInfo();
        if ((result == RESULT_SUCCESS) || (result == RESULT_RELOGIN)) {
            // Code 0 is sent only on success or relogin, so after a failure the popup keeps its
            // linking text until it is dismissed.
            activity.handler.sendEmptyMessage(0);
        }
        activity.handler.sendEmptyMessage(1);
        try {
            // Code 2 goes out at least 300 ms after code 1, so the popup stays visible that long
            // after its animation stops.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(2);
        return null;
    }

    protected void onLoginResult(String definedResult) {
        switch (result) {
            case -1:
                activity.showMessageRes(R.string.login_err);
                break;
            case 0:
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            default:
                break;
        }
        // The flag is cleared for every result, pairing with onPreExecute, which sets it.
        activity.loginPending = false;
    }

    @Override
    protected String doInBackground(Void... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(String definedResult) {
        onLoginResult(definedResult);
    }

    @Override
    protected void onPreExecute() {
        activity.loginPending = true;
    }

}
