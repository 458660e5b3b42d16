/*
 * Runnable that reports one view of the current article to the server and only logs the JSON
 * reply; because it does network I/O, it belongs off the main thread.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.json.ApiUrls2;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONObject;

class ReaderClickCountRunnable
    implements Runnable
{
    final ReaderActivity readerActivity;

    ReaderClickCountRunnable(ReaderActivity readeractivity)
    {
    	readerActivity = readeractivity;
    }

    @Override
    public void run()
    {
        // An unverified reader is sent as account id 0.
        JSONObject jsonobject = HttpUtil.getJsonObject(ApiUrls2.getPaperClickTimesUrl(AccountHolder.isVerified() ? AccountHolder.getAccountId() : 0, readerActivity.articleId));
        String s = (new StringBuilder()).append(jsonobject).toString();
        Logger.logDebug("clickCountjson", s);
    }
}
