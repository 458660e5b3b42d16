/*
 * A grid item click only makes the adapter rebind its visible cells; selection itself is toggled
 * by the click listener that ImageGridAdapter puts on each thumbnail.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;
    GridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.notifyDataSetChanged(); 
    }
}
