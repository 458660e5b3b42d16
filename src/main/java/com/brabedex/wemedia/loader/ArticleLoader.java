/*
 * Holds paging settings, a list host and an optional adapter, and starts a SubscribeTask with mode
 * 0 or 1 whenever no load is in progress.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.widget.ListAdapter;

import com.brabedex.wemedia.listener.ListHost;

public class ArticleLoader {
	
	private Context context;
	int loadMore;
	int count;
	ListHost source;
	/**
	 * Both entry points start a task only while this is false.
	 */
	boolean loading;
	
	ListAdapter adapter;
	
	public ArticleLoader(Context context, int loadMore, int count, ListHost source){
		this.context = context;
		this.loadMore = loadMore;
		this.count = count;
		this.source = source;
		loading = false;
		adapter = null;
	}
	
	/**
	 * Same as the four-argument constructor, then attaches the adapter, which otherwise stays
	 * null.
	 */
	public ArticleLoader(Context context, int loadMore, int count, ListHost source, ListAdapter adapter){
		this(context, loadMore, count, source);
		this.adapter = adapter;
	}
	
	/**
	 * Follows the media account: starts a SubscribeTask in MODE_SUBSCRIBE (0). loadNextPage
	 * unfollows it (MODE_UNSUBSCRIBE, 1).
	 */
	public void refresh(){
		if(!loading)	new SubscribeTask(this, 0).execute();
	}
	
	public void loadNextPage(){
		if(!loading)	new SubscribeTask(this, 1).execute();
	}
}
