/*
 * List on TTBaseListView backed by a SubscriptionTagsAdapter that lets mostly horizontal drags
 * pass to its rows. Other gestures are left to the parent class's interception logic.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.SubscriptionTagsAdapter;
import com.brabedex.wemedia.listener.ToggleListener;

public class TTTagsListView extends TTBaseListView implements ToggleListener {

    private boolean interceptDisabled = false;

    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;

    private SubscriptionTagsAdapter  tagsAdapter;
    
    public TTTagsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TTTagsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TTTagsListView(Context context) {
        super(context);
        init(context);
    }
    
    private void init(Context context){
    }
	
    
    @Override
    public void onToggle(boolean enabled) {
    	this.interceptDisabled = enabled;
    }
    
    public void setInterceptDisabled(boolean disabled) {
        this.interceptDisabled = disabled;
    }    

    public SubscriptionTagsAdapter getTTNewsArticlesAdapter() {
    	return tagsAdapter;
    }


  
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts fresh: ACTION_DOWN resets the totals and records the start
			// point.
			totalDy = 0;
			totalDx = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX();
			float curY = event.getY();
			// Steps are summed as absolute values, so back-and-forth motion still adds up. Moves
			// of (+5, +2) then (+4, -3) give totalDx 9 and totalDy 5, and the list declines the
			// gesture.
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;

			// A tie, such as an exact diagonal drag, falls through to the parent class's decision.
			if (totalDx > totalDy) { // mostly horizontal: don't intercept
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
	  
	@Override
	public void setAdapter(ListAdapter adapter) {
		tagsAdapter = (SubscriptionTagsAdapter) adapter;
		super.setAdapter(tagsAdapter);
	}
	
}
