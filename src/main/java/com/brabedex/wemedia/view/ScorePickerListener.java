/*
 * Reacts to wheel selection changes in ShakeDialog by enlarging and highlighting the selected row,
 * shrinking and dimming its two neighbours, and storing the chosen score in the static
 * ShakeDialog.score as a string.
 */
package com.brabedex.wemedia.view;

import android.graphics.Color;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wheelview.widget.WheelChangeListener;
import com.brabedex.wheelview.widget.WheelTextView;
import com.brabedex.wheelview.widget.WheelView2;

class ScorePickerListener implements WheelChangeListener {
	final ShakeDialog scoreDialog;
	ScorePickerListener(ShakeDialog arg1) {
        super();
        this.scoreDialog = arg1;
    }
	@Override
	public void onItemSelected(WheelView2 parent, View view, int position, long id) {
	    ((WheelTextView)view).setTextSize(30);
        // The view's tag holds its child index; the bounds checks keep tag+1 and tag-1 inside the
        // wheel's children.
        int tag = Integer.parseInt(view.getTag().toString());
        if(tag < parent.getChildCount()-1){
        	((WheelTextView)parent.getChildAt(tag+1)).setTextSize(25);
        	((WheelTextView)parent.getChildAt(tag+1)).setTextColor(Color.parseColor("#cecece"));
        }
        if(tag > 0){
        	((WheelTextView)parent.getChildAt(tag-1)).setTextSize(25);
        	((WheelTextView)parent.getChildAt(tag-1)).setTextColor(Color.parseColor("#cecece"));
        }
        ((WheelTextView)parent.getChildAt(tag)).setTextColor(Color.parseColor("#FF6347"));
		// The wheel lists -1 to 10, so the score is the position minus one: position 0 gives "-1"
		// and position 6 gives "5".
		ShakeDialog.score = (scoreDialog.wheelView.getSelectedItemPosition()-1)+ "";
		Logger.printLog("score===="+ShakeDialog.score);
	}

	@Override
	public void onNothingSelected(WheelView2 parent) {
	}

	@Override
	public void onScrollingStarted(WheelView2 parent) {
	}
}
