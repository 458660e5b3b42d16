/*
 * Plain ListView that never intercepts touches from its rows and keeps a typed reference to its
 * MediaPeopleListAdapter. Each constructor builds a GestureDetector around a
 * SearchResultScrollListener bound to this list.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;

public class TTMediasSearchResultListView extends ListView  {

	private GestureDetector gestureDetector;
    private MediaPeopleListAdapter  mediasAdapter;
    
    public TTMediasSearchResultListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	initGestureDetector();
    }
	
    public TTMediasSearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	initGestureDetector();
    }

    public TTMediasSearchResultListView(Context context) {
        super(context);
    	initGestureDetector();
    }

    private void initGestureDetector(){
    	gestureDetector=new GestureDetector(new SearchResultScrollListener(this));
    }
    
    /**
     * Returning false means a row that consumes a gesture keeps it. Touches the rows leave
     * unhandled still reach this list's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
      }
    
	/**
	 * Returns the adapter last given to setAdapter, or null before that.
	 */
	public MediaPeopleListAdapter getTTCommonMediasAdapter() {
		return mediasAdapter;
	}

	/**
	 * Only a MediaPeopleListAdapter or null is accepted. Any other adapter throws ClassCastException
	 * before the list is updated.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mediasAdapter = (MediaPeopleListAdapter) adapter;
		super.setAdapter(adapter);
	 }
	
}
