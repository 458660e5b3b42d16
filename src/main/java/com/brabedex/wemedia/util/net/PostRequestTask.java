/*
 * Sends an ApiRequest's params as a POST on a worker thread with no popup, then on the UI thread
 * turns the JSONObject into an ApiResponse for the request's listener. An exception during the
 * post clears the URL from HttpUtil.pendingUrls and yields status -500.
 */
package com.brabedex.wemedia.util.net;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PostRequestTask extends AsyncTask {

    private final ApiRequest request;

    PostRequestTask(final ApiRequest request) {
        this.request = request;
    }

    protected JSONObject fetch(final Void... params) {
        JSONObject responseData = null;
        try {
            Logger.printLog("requestURL::::::" + request.getUrl());
            // Any exception leaves responseData null, which handleResponse reports as status -500.
            responseData = HttpUtil.postJsonObject(request.getUrl(), request.getParams());
        } catch (Exception ex) {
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
            if (responseData == null) {
                response.setStatus(-500);
                // On this path the listener is invoked unchecked, so a request without a listener
                // throws NullPointerException, which the JSONException catch does not handle.
                request.getListener().onResponse(request.getRequestType(), response);
            } else {
                Logger.printLog("http_response::::::" + request.getUrl());
                Logger.printLog("responseData:::::::" + responseData.toString(0));
                response.setRequestTag(request.getTag());
                // Keeps the whole body as text, unlike the GET tasks; toString can itself throw
                // JSONException.
                response.setRawResponse(responseData.toString(0));
                // A missing data, fail_code, status, time_begin or time_cost key aborts with a
                // printed JSONException and no callback.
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
        // The cast works because RequestLauncher.executePost passes new Void[0].
        return fetch((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        handleResponse((JSONObject) result);
    }
}
