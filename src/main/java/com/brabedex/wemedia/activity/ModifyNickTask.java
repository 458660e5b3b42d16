/*
 * Sends the new nickname to the server in the background. Afterwards it saves the nickname and
 * closes the screen only when the server returns status 0. Before the result is handled, it sends
 * handler codes 1 and 2, at least 300 ms apart, to stop the popup animation and then dismiss the
 * popup.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyNickTask extends AsyncTask<Void, Void, String> {

    final ModifyNickActivity activity;

    String nickname;

    /**
     * -515 marks the absence of a usable status. It remains when the response is null or its
     * status cannot be read as an int.
     */
    int status;

    public ModifyNickTask(ModifyNickActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
        status = -515;
    }

    protected String updateNick(Void... definedParams) {
        final String url = ApiUrls.modifyInfoUrl(AccountHolder.getUserName(), nickname, "", "");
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

    protected void onNickUpdated(String definedResult) {
        // Any status other than 0, including the -515 default, shows the failure message and keeps
        // the screen open.
        if (status == 0) {
            activity.saveNickname(nickname);
            activity.finish();
        } else {
            activity.showMessageRes(R.string.modify_failure);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return updateNick(params);
    }

    @Override
    protected void onPostExecute(String definedResult) {
        onNickUpdated(definedResult);
    }

}
