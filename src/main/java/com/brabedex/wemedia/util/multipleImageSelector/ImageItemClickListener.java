/*
 * Toggles selection of one grid item under a cap of six that counts both the paths already in
 * ImageSelectorData.paths and the images picked in this grid. Below the cap, a click flips the
 * item and updates the badge, caption background, selectedCount, the listener and the selected map
 * together. At or above the cap, a selected item can still be deselected. Clicking an unselected
 * item there only sends message 0 to the adapter's handler.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import com.brabedex.wemedia.R;

class ImageItemClickListener implements View.OnClickListener {
    private final int position;
    private final GridViewHolder holder;
    private final ImageItem item;
     final ImageGridAdapter adapter;

    ImageItemClickListener(ImageGridAdapter adapter, int position, ImageItem item, GridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    	// The path is read by position from the adapter's list, while the flag is flipped on the
    	// captured item; these match as long as the list is unchanged.
    	String imgPath = adapter.images.get(position).path;
    	// With 2 paths already saved and 3 picked here, 5 < 6 allows one more pick; after it, the
    	// total is 6 and the next click takes the cap branch.
    	if(ImageSelectorData.paths.size()+adapter.selectedCount<6){
	        item.selected = !item.selected;
	        if (item.selected) {
	            holder.badge.setVisibility(View.VISIBLE);
	            holder.badge.setImageResource(R.drawable.image_grid_badge_selected);
	            holder.nameText.setBackgroundResource(R.drawable.image_grid_text_bg_selected);
	            adapter.selectedCount++;
	            if (adapter.listener != null) {
	                adapter.listener.onCountChanged(adapter.selectedCount);
	            }
	            adapter.selected.put(imgPath, imgPath);
	        } else if (!item.selected) {
	            holder.badge.setVisibility(View.GONE);
	            holder.nameText.setBackgroundColor(Color.TRANSPARENT);
	            adapter.selectedCount--;
	            if (adapter.listener != null) {
	                adapter.listener.onCountChanged(adapter.selectedCount);
	            }
	            adapter.selected.remove(imgPath);
	        }  
    	}else if(ImageSelectorData.paths.size()+adapter.selectedCount>=6){
    		// at the limit only deselecting is allowed
    		if(item.selected){
    			// On an item that is selected this evaluates to false, so it simply clears the
    			// flag.
    			item.selected = !item.selected?true:false;
    			holder.badge.setVisibility(View.GONE);
    			holder.nameText.setBackgroundColor(Color.TRANSPARENT);
    			adapter.selectedCount--;
    			if (adapter.listener != null) {
    				adapter.listener.onCountChanged(adapter.selectedCount);
    			}
    			adapter.selected.remove(imgPath);
    		}else{
    			// Selection stays unchanged; the handler is only told that the cap was hit.
    			Message.obtain(adapter.handler, 0).sendToTarget();
    		}
    	}
    }
}
