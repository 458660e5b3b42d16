/*
 * On done, copies the selected paths from the grid adapter's map into ImageSelectorData.paths,
 * then closes the grid activity.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class DoneClickListener implements View.OnClickListener {
    final ImageGridActivity activity;
    DoneClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> list = new ArrayList<String>();
        // Values come from a HashMap, so they are in no set order, not the order in which images
        // were picked.
        Collection<String> c = activity.adapter.selected.values();
        Iterator<String> it = c.iterator();
        for (; it.hasNext();) {
            list.add(it.next());
        }
        for(int i=0;i<list.size();i++){
        	// Appends only while the shared list has fewer than six entries: with 4 already there
        	// and 3 picked, only the first 2 are added.
        	if(ImageSelectorData.paths.size()<6){
        		ImageSelectorData.paths.add(list.get(i));
        	}
        }
        activity.finish(); 
    }
}
