/*
 * Runs the first step of an OAuth sign-in. It asks the client for a request token and stores the
 * token and its secret on the activity. It then opens a web view at the service's authorize page
 * with both values in the query string. The share title and subject travel in the same intent, and
 * the outcome returns to the activity as a result for request code 1.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brabedex.common.util.Logger;

import java.util.Map;

class TecentWeiBoAuthRunnable implements Runnable {
    final TecentWeiBoActivity activity;
    private final com.weibo.oauth.TencentWeiboClient requester;

    TecentWeiBoAuthRunnable(TecentWeiBoActivity tecentWeiBoActivity, com.weibo.oauth.TencentWeiboClient bVar) {
        this.activity = tecentWeiBoActivity;
        this.requester = bVar;
    }

    @Override
    public void run() {
        Map map = this.requester.requestToken();
        this.activity.requestToken = (String) map.get("oauth_token");
        this.activity.requestTokenSecret = (String) map.get("oauth_token_secret");
        // The token values are masked in these log lines rather than written out.
        Logger.logDebug("WeiBoActivity", "Request Token=***");
        Logger.logDebug("WeiBoActivity", "Request Token Secret=***");
        Logger.logDebug("urlStr----", "--http://open.t.qq.com/cgi-bin/authorize");
        String str = "oauth_token=" + this.activity.requestToken + "&oauth_token_secret=" + this.activity.requestTokenSecret;
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("urlStr", "http://open.t.qq.com/cgi-bin/authorize?" + str);
        intent.putExtras(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("msg2", this.activity.shareTitle);
        bundle2.putString("imageUrl", this.activity.shareSubject);
        Logger.logDebug("uri1", "-------yyyyyyy------->" + this.activity.shareSubject);
        intent.putExtras(bundle2);
        this.activity.startActivityForResult(intent, 1);
    }
}
