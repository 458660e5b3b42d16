/*
 * Loads two tag lists for the more-tags screen in the background and then updates the screen's
 * list, header and refresh widget. onPreExecute sets the activity's autoLoad flag. doInBackground
 * fetches the hot tags into tagItems and then a page of the class's tags into tagList.
 * onPostExecute fills the adapter, adds the hot tags as a header, ends the refresh animation and
 * clears autoLoad. Results pass through the activity's fields, not the return value, which is
 * always null.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;

import org.json.JSONException;
import org.json.JSONObject;

class SubscriptionMoreTagsLoadTask extends AsyncTask {
    final SubscriptionMoreTagsActivity activity;
    /**
     * Sent as the first URL argument of both requests; the paged request also sends the activity's
     * own page field.
     */
    private int page;
    /**
     * True only when the paged request returned status 0, even if the parsed list turns out null.
     */
    private boolean loaded = false;

    public SubscriptionMoreTagsLoadTask(SubscriptionMoreTagsActivity subscriptionMoreTagsActivity, int i, int i2) {
        this.activity = subscriptionMoreTagsActivity;
        this.page = i;
    }

    private void loadArticles() {
        // Cleared first so that a failed request leaves null rather than the previous page's tags.
        this.activity.tagList = null;
        JSONObject jsonObject = HttpUtil.getJsonObject(ApiUrls2.getTagsByClassUrl(this.page, this.activity.tagType, this.activity.page));
        if (jsonObject != null) {
            try {
                if (jsonObject.getInt("status") == 0) {
                    this.loaded = true;
                    this.activity.tagList = JsonDataParser.parseTagList(jsonObject);
                    Logger.logDebug("GetDataTask", "newArticles has values");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadRecommendedArticles() {
        // Cleared first for the same reason; a failed hot-tag request leaves tagItems null, and
        // that null is still passed to addTagHeader.
        this.activity.tagItems = null;
        JSONObject jObj = HttpUtil.getJsonObject(ApiUrls2.getHotTagsByClassUrl(this.page));
        if (jObj != null) {
            try {
                if (jObj.getInt("status") == 0) {
                    this.activity.tagItems = JsonDataParser.parseTagList(jObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected String loadInBackground(Void... params) {
        loadRecommendedArticles();
        loadArticles();
        return null;
    }

    protected void onLoadFinished(String s) {
        // After a failed request the adapter is left untouched and keeps what it showed before.
        if (this.loaded && this.activity.tagList != null) {
            // later pages are appended, the first page replaces the list
            if (this.activity.page > 1) {
                this.activity.tagsListView.getTTMoreTagsAdapter().addItems(this.activity.tagList);
            } else {
                this.activity.tagsListView.getTTMoreTagsAdapter().setItems(this.activity.tagList);
            }
        }
        // autoLoad is cleared even after a failure, so another load can start.
        this.activity.autoLoad = false;
        this.activity.addTagHeader(this.activity.tagItems);
        if (this.activity.loadingAnimation != null) {
            this.activity.headerIcon.clearAnimation();
        }
        if (this.activity.headerLayout != null && this.activity.headerLayout.getVisibility() == 0) {
            this.activity.headerLayout.setVisibility(8);
        }
        if (this.activity.tagsListView != null) {
            this.activity.tagsListView.setRefreshTime(TimeUtils.currentDateTime());
        }
        if (this.activity.tagsListView != null) {
            this.activity.tagsListView.onRefreshComplete();
        }
        // A successful page with fewer than 20 tags is treated as the last one: 12 tags changes
        // the list's load-more state, while exactly 20 leaves it as it is.
        if (this.loaded && (this.activity.tagList == null || this.activity.tagList.size() < 20)) {
            if (this.activity.tagsListView != null) {
                this.activity.tagsListView.setLoadMoreState(1, false);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        this.activity.autoLoad = true;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Object obj) {
        onLoadFinished((String) obj);
    }
}
