/*
 * ScrollView that reports scrolling to a PagingListener by comparing the scroll offset on each
 * draw with the previous one. Touch handling marks the start of each drag and whether a finger is
 * moving. onDraw turns those flags into calls: onPageChanged for the first change, onPageLoaded
 * for later ones, and one onPageError once the offset stops with no finger moving.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.brabedex.wemedia.listener.PagingListener;
import com.brabedex.wemedia.listener.ToggleListener;

public class TTScrollView extends ScrollView implements ToggleListener {
   
	private GestureDetector gestureDetector;

	private PagingListener scrollListener;
	
	private boolean scrollStarted;
	
	private boolean scrollEndNotified;
	
    private int lastScrollY = 0;

    private boolean interceptDisabled = false;

	
    private boolean touching;
    
    private boolean firstTouch;
    
	public TTScrollView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		
		init(context);		
	}
	
	public TTScrollView(Context context) { 
		super(context);
		
		init(context);		
	}
	
	private void init(Context context){
		gestureDetector=new GestureDetector(new ScrollGestureListener(this));
		lastScrollY = 0;
		scrollStarted = false;
		scrollEndNotified = false;
		firstTouch = true; 
		interceptDisabled = false;
	}
 
    @Override
    public void onToggle(boolean enabled) {
    	this.interceptDisabled = enabled;
    }
    
    @Override  
    public void onDraw(Canvas canvas) {  
    	super.onDraw(canvas);

    	// Without a listener nothing is tracked, not even lastScrollY.
    	if(scrollListener==null)
    		return;
    	
    	int scrollY = this.getScrollY();
    	// A drag from y 0 through 30 to 80 draws at 30 and calls onPageChanged, then at 80 and
    	// calls onPageLoaded. A redraw still at 80 after the finger lifts calls onPageError.
    	if(lastScrollY == scrollY) {
			if(touching)
				return;
			if (scrollStarted) {
				if (!scrollEndNotified) {
					scrollListener.onPageError(getScrollX(), getScrollY());
					scrollEndNotified = true;
				}
			}
    	} else {
    		lastScrollY = scrollY;
    		if (scrollStarted) {
    			scrollListener.onPageLoaded(getScrollX(), getScrollY());
    		} else {
    			scrollStarted = true;
    			scrollListener.onPageChanged(getScrollX(), getScrollY());
    		}
    	}
    	
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptDisabled ) {
            return false;
        } else {
            return (super.onInterceptTouchEvent(ev));
        }
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The first move of each gesture clears both flags so the new drag can report again;
			// firstTouch stays false until ACTION_UP.
			if (firstTouch){
				scrollStarted = false;
				scrollEndNotified = false;
				firstTouch = !firstTouch;
			}
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			firstTouch = true;
			break;
		}
		// The && short-circuits, so the gesture detector only sees events the ScrollView consumed,
		// and the result is true only when both return true.
		return super.onTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
	
    public void setOnScrollViewListener(PagingListener scrollViewListener){
    	this.scrollListener = scrollViewListener;
    }

   
}
