/*
 * Sends an ApiRequest as a POST on an AsyncTask worker thread while a popup is shown on the given
 * activity, then reports to the request's listener on the UI thread. fetch queues the popup and
 * posts the params. onPostExecute passes the JSONObject, or null on failure, to handleResponse,
 * which dismisses the popup, builds an ApiResponse and calls the listener.
 */
package com.brabedex.wemedia.util.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityPostRequestTask extends AsyncTask {

    private final ApiRequest request;
    private final Activity activity;

    ActivityPostRequestTask(final ApiRequest request, final Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    /**
     * Worker-thread step; it yields null when postJsonObject throws.
     */
    protected JSONObject fetch(final Void... params) {
        JSONObject responseData = null;
        // The popup is skipped when the URL is already in pendingUrls; runOnUiThread is needed
        // because this code runs off the main thread.
        if (!HttpUtil.pendingUrls.contains(request.getUrl())) {
            activity.runOnUiThread(new ActivityHideLoadingRunnable(this, activity));
        }
        try {
            Logger.printLog("requestURL::::::" + request.getUrl());
            responseData = HttpUtil.postJsonObject(request.getUrl(), request.getParams());
        } catch (Exception ex) {
            // Dropping the URL lets a later RequestLauncher call for it start again.
            HttpUtil.pendingUrls.remove(request.getUrl());
            ex.printStackTrace();

        }
        return responseData;
    }

    protected void handleResponse(final JSONObject responseData) {
        try {
            final ApiResponse response = new ApiResponse();
            response.setRequestUrl(request.getUrl());
            response.setRequestType(request.getRequestType());
            // Dismissed before parsing, so the popup closes even if a missing key aborts below.
            UiUtils.dismissPopup();
            if (responseData == null) {
                // With no body, the listener gets status -500 and no data, tag or raw text.
                response.setStatus(-500);
                if (request.getListener() != null) {
                    request.getListener().onResponse(response.getRequestType(), response);
                }
            } else {
                Logger.printLog("http_response::::::" + request.getUrl());
                Logger.printLog("responseData:::::::" + responseData.toString(0));
                response.setRequestTag(request.getTag());
                response.setRawResponse(responseData.toString(0));
                // A missing data, fail_code, status, time_begin or time_cost key throws
                // JSONException, which is only printed, and the listener is not called.
                response.setData(responseData.get("data"));
                response.setFailCode(responseData.getInt("fail_code"));
                response.setStatus(responseData.getInt("status"));
                response.setTimeBegin(responseData.getString("time_begin"));
                response.setTimeCost(responseData.getString("time_cost"));
                response.setUserMsg(CommonUtils.getJsonString(responseData, "user_msg"));
                if (responseData.has("meta")) {
                    response.setMeta(responseData.getString("meta"));
                }
                if (request.getListener() != null) {
                    request.getListener().onResponse(response.getRequestType(), response);
                }
            }
        } catch (final JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return fetch((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        handleResponse((JSONObject) result);
    }
}
