/*
 * Loads one page of comments for a topic in the background and either appends it to the list (mode
 * 0, load more) or replaces the list (mode 1, refresh). The activity's loadingFlag carries the
 * outcome. The constructor and startLoad clear it, fetchComments sets it only on a status-0
 * response, and the post-execute handlers read it together with the parsed comments field.
 * reachedEnd is set true while the background step runs and false again when the task finishes or
 * is cancelled.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.info.TucaoComment;

import org.json.JSONException;
import org.json.JSONObject;

class TucaoCommentLoadTask extends AsyncTask {
    /**
     * Parsed page from a status-0 response; stays null when the request fails.
     */
    private TucaoComment[] comments;
    final TucCaoCommentActivity activity;
    /**
     * 0 appends a page and 1 replaces the list; any other value does nothing except set and clear
     * reachedEnd.
     */
    private int mode;

    public TucaoCommentLoadTask(TucCaoCommentActivity tucCaoCommentActivity, int i) {
        this.activity = tucCaoCommentActivity;
        tucCaoCommentActivity.loadingFlag = false;
        this.mode = i;
    }

    /**
     * Both callers ignore the return value and read loadingFlag and comments instead.
     */
    private boolean fetchComments() {
        JSONObject jsonObject = null;
        String urlStr = ApiUrls2.getGrooveCommentListUrl(this.activity.pageIndex, this.activity.topicId);
        Logger.logDebug("tucao", urlStr);
        // A null URL skips the request, which leaves loadingFlag false.
        if (urlStr == null) {
            return this.activity.loadingFlag;
        }
        // Without a network the request is skipped and jsonObject stays null, which is then
        // handled as a failed request.
        if (ConnectivityUtil.isNetworkAvailable(this.activity.activityContext)) {
            jsonObject = HttpUtil.getJsonObject(urlStr);
        }
        // a failed request does not advance the page
        if (jsonObject == null) {
            TucCaoCommentActivity tucCaoCommentActivity = this.activity;
            tucCaoCommentActivity.pageIndex--;
        }
        try {
            if (jsonObject != null) {
                if (jsonObject.getInt("status") == 0) {
                    this.comments = WemediaJsonParser.parseTucaoComments(jsonObject);
                    this.activity.loadingFlag = true;
                }
                return this.activity.loadingFlag;
            }
            return this.activity.loadingFlag;
        } catch (JSONException e) {
            e.printStackTrace();
            return this.activity.loadingFlag;
        }
    }

    private void reloadComments() {
        // A refresh sends the same request as load-more; only the post-execute handling differs.
        fetchComments();
    }

    private void handlePostArticleResult() {
        Logger.logDebug("onPostArticleExecute", "onPostArticleExecute");
        // The page is appended only when the request succeeded and both the list view and the
        // parsed comments exist.
        if (this.activity.loadingFlag && this.activity.commentList != null && this.comments != null) {
            Logger.logDebug("onPostArticleExecute", "addNewsArticles");
            this.activity.commentAdapter.addComments(this.comments);
        }
        // A successful page shorter than 20 comments is treated as the last one, and so is a
        // successful page that parsed to null: 7 comments changes the load-more state, while 20
        // leaves it.
        if (this.activity.loadingFlag && (this.comments == null || this.comments.length < 20) && this.activity.commentList != null) {
            this.activity.commentList.setLoadMoreState(1, true);
        }
        if (this.activity.commentList != null) {
            this.activity.commentList.onLoadMoreComplete();
        }
    }

    private void handlePostBothResult() {
        Logger.logDebug("onPostBothExecute", "onPostBothExecute" + this.activity.loadingFlag);
        if (this.activity.loadingFlag) {
            if (this.comments != null && this.activity.commentList != null && this.activity.commentAdapter != null) {
                // The adapter's content and the refresh time change only after a success, but
                // onRefreshComplete below runs either way.
                this.activity.commentAdapter.replaceComments(this.comments);
                Logger.logDebug("onPostBothExecute", "setNewsArticles");
            }
            if (this.activity.commentList != null) {
                this.activity.commentList.setRefreshTime(TimeUtils.currentDateTime());
                Logger.logDebug("onPostBothExecute", "setRefreshTime");
            }
        }
        if (this.activity.commentList != null) {
            this.activity.commentList.onRefreshComplete();
            Logger.logDebug("onPostBothExecute", "onRefreshComplete");
        }
        // The same 20-comment rule as for load-more, but with false as the second argument.
        if (this.activity.loadingFlag && (this.comments == null || this.comments.length < 20)) {
            if (this.activity.commentList != null) {
                this.activity.commentList.setLoadMoreState(1, false);
            }
            Logger.logDebug("onPostBothExecute", "NO_MORE_DATA");
        }
    }

    protected String doInBackground(Void... params) {
        // Set before the request is sent; cleared in onLoadFinished or onCancelled.
        this.activity.reachedEnd = true;
        switch (this.mode) {
            case 0:
                fetchComments();
                break;
            case 1:
                reloadComments();
                break;
            default:
                break;
        }
        return null;
    }

    public void startLoad() {
        this.activity.loadingFlag = false;
        execute(new Void[0]);
    }

    protected void onLoadFinished(String s) {
        switch (this.mode) {
            case 0:
                handlePostArticleResult();
                break;
            case 1:
                handlePostBothResult();
                break;
            default:
                break;
        }
        // Cleared only after the mode handlers have run, so they still see it set.
        this.activity.reachedEnd = false;
        super.onPostExecute(s);
    }

    @Override
    protected void onCancelled() {
        // A cancel completes only the load-more state; onRefreshComplete is not called here.
        if (this.activity.commentList != null) {
            this.activity.commentList.onLoadMoreComplete();
        }
        this.activity.reachedEnd = false;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return doInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onLoadFinished((String) obj);
    }
}
