/*
 * Click handler for an article preview in the activity feed: it keeps the row's HomeTopBean and on
 * click passes it to DynamicListAdapter.openArticle, which opens it.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;

import com.brabedex.wemedia.base.beans.HomeTopBean;

/**
 * 文章点击
 */
class ArticleClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final HomeTopBean data;

    ArticleClickListener(DynamicListAdapter adapter, HomeTopBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.openArticle(data);
    }
}
