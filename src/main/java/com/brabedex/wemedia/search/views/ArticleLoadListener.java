/*
 * Turns the result list's load-more event into a request for page activity.page, which onResponse
 * advances only after a full page of 10; onRefresh is empty since the activity turns refreshing
 * off.
 */
package com.brabedex.wemedia.search.views;

import com.brabedex.wemedia.search.api.SearchApi;
import com.brabedex.wemedia.view.PullToRefreshListener;

class ArticleLoadListener implements PullToRefreshListener {

    final ArticleSearchActivity activity;

    ArticleLoadListener(ArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadComplete() {
        SearchApi.getInstance().searchArticles(activity.keyword, activity.page, activity, true);
    }

}
