/*
 * A TTBaseListView for article lists that keeps its adapter typed as ArticlesAdapter. Every
 * constructor installs an item click listener bound to this view.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.ArticlesAdapter;

public class TTArticlesListView extends TTBaseListView {

	ArticlesAdapter articlesAdapter;
	public TTArticlesListView(Context context) {
		super(context);
		initListener(context);
	}

	public TTArticlesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener(context);
	}

	public TTArticlesListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener(context);
	}
	
	public void initListener(Context context){
		setOnItemClickListener(new ArticleItemClickListener(this));
	}
	
	public ArticlesAdapter getTTArticlesAdapter() {
		return articlesAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter must be an ArticlesAdapter, and the superclass then casts it to
		// ImageRecyclingAdapter as well.
		articlesAdapter = (ArticlesAdapter) adapter;
		super.setAdapter(adapter);
	}

}
