/*
 * Grid whose dispatch lets down, up and other non-move events through, so item taps still reach
 * the grid.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that swallows ACTION_MOVE events, so the grid itself never scrolls.
 * */
public class GridViewNoSol extends GridView {

	public GridViewNoSol(Context context) {
		super(context);
	}

	public GridViewNoSol(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewNoSol(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks the move as handled, so neither the grid's own scrolling nor its
		// child views receive it.
		if(ev.getAction()==MotionEvent.ACTION_MOVE){
			return true;
		}else{
			return super.dispatchTouchEvent(ev);		
		}
	}

}
