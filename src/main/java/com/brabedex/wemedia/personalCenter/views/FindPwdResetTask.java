/*
 * Sends the password-reset request for activity.savedUser off the main thread and reports the
 * outcome on it. onPreExecute presets status to -515, doInBackground calls the reset endpoint and
 * stores the status and server message, and onPostExecute branches on the status to show a tip or
 * close the screen.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdResetTask extends AsyncTask {

    int status;
    final PersonalFindPwdActivity activity;

    FindPwdResetTask(PersonalFindPwdActivity personalfindpwdactivity) {
        super();
        activity = personalfindpwdactivity;
    }

    protected String requestResetPassword(Void avoid[]) {
        // emptyText is cleared first, so a message from an earlier request cannot carry over into
        // this result.
        activity.emptyText = "";
        String account;
        try
        {
            account = URLEncoder.encode(activity.savedUser, "UTF-8");
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            // If UTF-8 encoding is unavailable, the raw account goes into the query string
            // unencoded.
            account = activity.savedUser;
        }
        JSONObject jsonobject = HttpUtil.getJsonObject((new StringBuilder("https://api.service.example/index.php/member/reset_passwords?account=")).append(account).toString());
        if(jsonobject == null)
        {
            status = -515;
        } else
        {
            try
            {
                status = jsonobject.getInt("status");
                activity.emptyText = jsonobject.getString("user_msg");
            }
            catch(JSONException jsonexception)
            {
                // If status cannot be read, it keeps the -515 set in onPreExecute; if only
                // user_msg fails, emptyText stays empty.
                jsonexception.printStackTrace();
            }
        }
        // The handler receives message 0 right after the request, and the thread then sleeps one
        // second before onPostExecute can run.
        activity.handler.sendEmptyMessage(0);
        try
        {
            Thread.sleep(1000L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        return null;
    }

    // -515: request failed, -2: unknown user, 0: success
    protected void showResult(String s)
    {
        switch(status)
        {
            case -515:
                activity.showTip("找回密码失败");
                break;
            case 0:
                Intent intent = new Intent();
                intent.putExtra("status", status);
                // -1 is RESULT_OK, and the status extra carries 0 back to the caller.
                activity.setResult(-1, intent);
                activity.finish();
                break;
            case -2:
                activity.showTip("用户不存在");
                break;
            default:
                // Any other status shows the server's user_msg, which is empty if it could not be
                // read.
                activity.showTip(activity.emptyText);
                break;
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return requestResetPassword((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showResult((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        status = -515;
    }
}
