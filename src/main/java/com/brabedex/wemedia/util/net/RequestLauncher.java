/*
 * Each method starts a new AsyncTask for the request unless its URL is already in
 * HttpUtil.pendingUrls; in that case nothing runs and the listener is never called. The GET and
 * POST variants run without UI. The activity variant POSTs and the BaseActivity variant GETs, and
 * both show a popup.
 */
package com.brabedex.wemedia.util.net;

import android.app.Activity;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.wemedia.base.BaseActivity;

/**
 * Static utility used to launch requests
 *
 */
public class RequestLauncher {

    public static void executeGet(final ApiRequest request) {
        if (!HttpUtil.pendingUrls.contains(request.getUrl())) {
            final GetRequestTask task = new GetRequestTask(request);
            // A fresh task is made per call because an AsyncTask instance can only be executed
            // once; new Void[0] matches the Void[] cast in doInBackground.
            task.execute(new Void[0]);
        }
    }

    public static void executeWithActivity(final ApiRequest request, final Activity activity) {
        if (!HttpUtil.pendingUrls.contains(request.getUrl())) {
            final ActivityPostRequestTask task = new ActivityPostRequestTask(request, activity);
            task.execute(new Void[0]);
        }
    }

    public static void executeWithContext(final ApiRequest request, final BaseActivity context) {
        if (!HttpUtil.pendingUrls.contains(request.getUrl())) {
            final ContextGetRequestTask task = new ContextGetRequestTask(request, context);
            task.execute(new Void[0]);
        }
    }

    public static void executePost(final ApiRequest request) {
        if (!HttpUtil.pendingUrls.contains(request.getUrl())) {
            final PostRequestTask task = new PostRequestTask(request);
            task.execute(new Void[0]);
        }
    }

}
