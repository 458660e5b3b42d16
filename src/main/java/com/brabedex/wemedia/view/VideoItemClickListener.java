package com.brabedex.wemedia.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.HomeTopBean;

/**
 * Highlights the tapped row of TTVideoListView as the selected one and reports its video item to
 * the list's callback.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final TTVideoListView listView;
    VideoItemClickListener(TTVideoListView arg2) {
        super();
        this.listView = arg2;
    }
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The earlier selected row loses its highlight only when it is a different view, so
    	// tapping the same row twice leaves it highlighted.
    	if(listView.placeholderView != null){
    		if(listView.placeholderView != view)
    			listView.placeholderView.setBackgroundColor(Color.TRANSPARENT);
    	}
    	listView.placeholderView = view;
    	listView.placeholderView.setBackgroundColor(listView.getResources()
				.getColor(R.color.list_select));
    	// The item is looked up at the raw list position, and the callback receives it only when
    	// one is set.
    	HomeTopBean article = listView.videoAdapter.getItemAt(position);
    		if(listView.videoCallback != null)
    		listView.videoCallback.onHomeTopLoaded(article);
    }	
}
