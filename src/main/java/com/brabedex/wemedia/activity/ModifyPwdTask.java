/*
 * Sends the old and new passwords to the server in the background, then maps the returned status
 * to a message. On status 0 it instead saves the new password and closes the screen. Before the
 * result is handled, it sends handler codes 1 and 2, at least 300 ms apart, to stop the popup
 * animation and dismiss the popup.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPwdTask extends AsyncTask<Void, Void, String> {

    final ModifyPwdActivity activity;

    String oldPassword;

    String newPassword;

    /**
     * status starts at -515 and stays there when the response is null or has no readable int
     * status.
     */
    int status;

    public ModifyPwdTask(ModifyPwdActivity activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        status = -515;
    }

    protected String updatePassword(Void... definedParams) {
        final String url = ApiUrls.modifyInfoUrl(AccountHolder.getUserName(), "", oldPassword, newPassword);
        JSONObject json = HttpUtil.getJsonObject(url);
        if (json == null) {
            status = -515;
        } else {
            try {
                status = json.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(1);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(2);
        return null;
    }

    protected void onPasswordUpdated(String definedResult) {
        // -515, -514 and any unlisted status all show the incorrect-old-password message. A null
        // response, which leaves -515, therefore also reads as a wrong old password. Only -513
        // reports a problem with the new password.
        switch (status) {
            case -515:
                activity.showMessageRes(R.string.incorrect_old_password);
                break;
            case -514:
                activity.showMessageRes(R.string.incorrect_old_password);
                break;
            case -513:
                activity.showMessageRes(R.string.incorrect_new_password);
                break;
            case 0:
                activity.savePassword(newPassword);
                activity.finish();
                break;
            default:
                activity.showMessageRes(R.string.incorrect_old_password);
                break;
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return updatePassword(params);
    }

    @Override
    protected void onPostExecute(String definedResult) {
        onPasswordUpdated(definedResult);
    }

}
