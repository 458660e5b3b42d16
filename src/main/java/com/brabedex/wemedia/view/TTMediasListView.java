/*
 * Refreshable list that attaches a MediaItemClickListener bound to itself in every constructor. It
 * keeps a typed reference to its adapter so callers can reach MediaPeopleListAdapter methods
 * without casting.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;

public class TTMediasListView extends BaseRefreshListView  {

	/**
	 * Holds whatever setAdapter last received, so it is null until an adapter is set or after
	 * setAdapter(null).
	 */
	MediaPeopleListAdapter  mediasAdapter;
	    
    public TTMediasListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public TTMediasListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener();
    }

    public TTMediasListView(Context context) {
        super(context);
        setupClickListener();
    }

	
	private void setupClickListener(){
		OnItemClickListener listener = new MediaItemClickListener(this);
		setOnItemClickListener(listener);
	}
	
    
    /**
     * Returns the cached adapter, not any wrapper ListView may keep internally.
     */
    public MediaPeopleListAdapter getTTCommonMediasAdapter() {
    	return mediasAdapter;
    }

	/**
	 * Only a MediaPeopleListAdapter or null is accepted. Any other ListAdapter throws
	 * ClassCastException before the list is updated.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mediasAdapter = (MediaPeopleListAdapter) adapter;
		super.setAdapter(adapter);
	 }
	
}
