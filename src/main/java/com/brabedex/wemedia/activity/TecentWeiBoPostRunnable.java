/*
 * Posts the activity's share text through the OAuth client, using the stored access token and
 * secret, and includes the images when hasImage is set. When shareFlag is 1 it also reports the
 * share to the app's server. Afterwards it sends an empty message to the activity's handler, which
 * shows a toast, and finishes the activity, whatever the outcome of the post.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONObject;

class TecentWeiBoPostRunnable implements Runnable {
    final TecentWeiBoActivity activity;
    private final com.weibo.oauth.TencentWeiboClient requester;

    TecentWeiBoPostRunnable(TecentWeiBoActivity tecentWeiBoActivity, com.weibo.oauth.TencentWeiboClient bVar) {
        this.activity = tecentWeiBoActivity;
        this.requester = bVar;
    }

    @Override
    public void run() {
        if (this.activity.hasImage) {
            this.requester.addPic(this.activity.accessToken, this.activity.accessTokenSecret, "json", this.activity.shareText, "172.17.19.97", this.activity.imagePaths);
        } else {
            this.requester.add(this.activity.accessToken, this.activity.accessTokenSecret, "json", this.activity.shareText, "172.17.19.97");
        }
        // Only shareFlag 1 triggers the share-count request, and its response is only logged.
        if (this.activity.shareFlag == 1) {
            // -1 means no account, sent as 0
            int accountId = AccountHolder.getAccountId();
            String urlStr = ApiUrls2.getSharePaperTimesUrl(String.valueOf(this.activity.shareId), accountId == -1 ? 0 : accountId, 5);
            JSONObject shareJson = HttpUtil.getJsonObject(urlStr);
            Logger.logDebug("share", String.valueOf(shareJson));
        }
        this.activity.handler.sendEmptyMessage(0);
        this.activity.finish();
    }
}
