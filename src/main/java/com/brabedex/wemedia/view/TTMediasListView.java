package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.MediaPeopleAdapter3;

/**
 * Refreshing list whose item clicks always go to MediaItemClickListener. Every constructor
 * installs it.
 */
public class TTMediasListView extends BaseRefreshListView  {

	MediaPeopleAdapter3  mediasAdapter;
	    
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
	
    
    public MediaPeopleAdapter3 getTTCommonMediasAdapter() {
    	return mediasAdapter;
    }

	/**
	 * Only a MediaPeopleAdapter3 or null is accepted. Any other ListAdapter throws
	 * ClassCastException before the list is updated.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mediasAdapter = (MediaPeopleAdapter3) adapter;
		super.setAdapter(adapter);
	 }
	
}
