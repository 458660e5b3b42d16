/*
 * Refreshable list that attaches a TopicItemClickListener bound to itself in each constructor and
 * remembers its NewsTopicAdapter.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.NewsTopicAdapter;

public class TTMoreTopicsListView extends BaseRefreshListView  {

    NewsTopicAdapter  topicsAdapter;
    
	boolean chosen=false;

    public TTMoreTopicsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public TTMoreTopicsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener();
    }

    public TTMoreTopicsListView(Context context) {
        super(context);
        setupClickListener();
    }

	
	private void setupClickListener(){
		OnItemClickListener listener = new TopicItemClickListener(this);
		setOnItemClickListener(listener);
	}

	public void setChoose(boolean chose){
		chosen=chose;
	}
	
	@Override
	public ListAdapter getAdapter() {
		// ListView wraps the adapter it is given when headers or footers are present. Once an
		// adapter is set, this returns the unwrapped NewsTopicAdapter instead; before that it
		// falls back to the list's own.
		if(topicsAdapter==null){
			return super.getAdapter();
		}else{
			return topicsAdapter;			
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only a NewsTopicAdapter or null passes this cast; any other adapter throws
		// ClassCastException before the list changes.
		topicsAdapter = (NewsTopicAdapter) adapter;
		super.setAdapter(adapter);
	 }
		
}
