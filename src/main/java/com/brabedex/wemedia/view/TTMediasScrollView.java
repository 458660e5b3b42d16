/*
 * Horizontal strip whose one container child is refilled with a view per adapter item. setCenter
 * then restores the previous item's colour and margins, paints the new one red and scrolls it to
 * the middle of the screen. bindAdapter must have filled the container, and layout must have run,
 * before setCenter reads the children and their positions.
 */
package com.brabedex.wemedia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brabedex.wemedia.adapter.MediaPeopleAdapter;
import com.brabedex.wemedia.exception.WemediaException;

public class TTMediasScrollView extends HorizontalScrollView {

	Context context;
	int selectedIndex = 0;
	
	public TTMediasScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setSmoothScrollingEnabled(true);
	}	


	
	/**
	 * Populate the Hscroll's children with the adapter's views.
	 * 
	 * @param adapter
	 * @throws WemediaException
	 */
	private void populateChildren(MediaPeopleAdapter adapter) throws WemediaException {
		
		if (getChildCount() == 0) {
			throw new WemediaException("CenterLockHorizontalScrollView must have one child");
		}
		if (this.getChildCount() == 0 || adapter == null) {
			// can't populate without having one child - the container
			return;
		}

		ViewGroup parent = (ViewGroup) getChildAt(0);
		parent.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			parent.addView(adapter.getView(i, null, parent));
		}
	}

	public void bindAdapter(Context context,MediaPeopleAdapter adapter) {
		try {
			populateChildren(adapter);
		} catch (WemediaException e) {
			e.printStackTrace();
		}
	}
	

	public void setCenter(int index) {
		
		ViewGroup selected=(ViewGroup) getChildAt(0);
		
		View view = selected.getChildAt(selectedIndex);
		view.setBackgroundColor(Color.parseColor("#64CBD8"));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5,5,5,5);
		view.setLayoutParams(lp);
		

		view = selected.getChildAt(index);
		view.setBackgroundColor(Color.RED);
		
		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		int displayWidth = display.getWidth(); //Get the Width of your Screen

		// This centres the child on the screen width: a child at left 600 and 100 wide on a 1080
		// px screen gives 600 - 540 + 50 = 110.
		smoothScrollTo(view.getLeft() - displayWidth / 2 + view.getWidth() / 2, 0);//this will make the targeted view remain in the center all the time		
		
		selectedIndex = index;
	}

}
