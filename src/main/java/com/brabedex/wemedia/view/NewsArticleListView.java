/*
 * A TTBaseListView for gallery articles whose touch interception can be switched off through
 * ToggleListener. onToggle(true) makes onInterceptTouchEvent return false, so the list never takes
 * a gesture away from its children; onToggle(false) restores the base behaviour. setAdapter keeps
 * the adapter for getTTNewsArticlesAdapter, and views moved to the scrap heap are appended to the
 * inherited dataList.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.ArticleGalleryAdapter;
import com.brabedex.wemedia.listener.ToggleListener;

public class NewsArticleListView extends TTBaseListView implements
	ToggleListener {

    ArticleGalleryAdapter articleAdapter;
    private boolean interceptDisabled = false;

    public NewsArticleListView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initView(context);
    }

    private void initView(Context context) {
	setOnItemClickListener(new MediaArticleClickListener(this));
    }

    private View getListView() {
	return null;
    }

    @Override
    public void onToggle(boolean enable) {
	interceptDisabled = enable;
    }

    public ArticleGalleryAdapter getTTNewsArticlesAdapter() {
	return articleAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	if (interceptDisabled)
	    return false;
	else
	    return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMovedToScrapHeap(View view) {

	dataList.add(view);

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
	// Any adapter that is not an ArticleGalleryAdapter throws ClassCastException here; null passes
	// the cast.
	this.articleAdapter = (ArticleGalleryAdapter) adapter;
	super.setAdapter(articleAdapter);
    }
}
