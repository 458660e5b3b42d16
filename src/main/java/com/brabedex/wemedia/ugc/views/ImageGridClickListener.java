/*
 * Item click handler for the image grid on the new-post screen. A tap on the slot just past the
 * last selected path hides the group picker and the keyboard, then opens the photo source popup. A
 * tap on an existing image opens the photo viewer at that position.
 */
package com.brabedex.wemedia.ugc.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;
import com.brabedex.wemedia.util.multipleImageSelector.PhotoActivity;

class ImageGridClickListener implements AdapterView.OnItemClickListener
{
	final NewUGCMainActivity activity;
	ImageGridClickListener(NewUGCMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id)
	{
		// With three paths selected, positions 0 to 2 are images and position 3 is the add slot.
		if(position == ImageSelectorData.paths.size())
		{
			activity.hideGroup(null);
			// The keyboard is hidden before the photo source popup opens, using the window token
			// of the grid itself.
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// The popup shows itself from its constructor, so creating it is enough to display it
			// above the grid.
			new PhotoSourcePopup(activity,activity, activity.imageGrid);
		}
		else
		{
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
