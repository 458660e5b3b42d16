/*
 * List on TTBaseListView, backed by an ArticleListAdapter, that opens items through a
 * NewsArticleItemClickListener bound to itself. A ToggleListener caller can switch off its touch
 * interception, and it keeps a typed reference to its adapter.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.ArticleListAdapter;
import com.brabedex.wemedia.listener.ToggleListener;

public class TTNewsArticlesListView extends TTBaseListView implements ToggleListener  {

    ArticleListAdapter  newsArticlesAdapter;
    private boolean interceptDisabled = false;

	   
    public TTNewsArticlesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener(context);
    }

    public TTNewsArticlesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener(context);
    }

    public TTNewsArticlesListView(Context context) {
        super(context);
        // Only this constructor turns off over-scroll, and only on API level 9 or higher, which it
        // checks by parsing the SDK version string.
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }        
        setupClickListener(context);
    }

	
	private void setupClickListener(Context context){
		OnItemClickListener listener = new NewsArticleItemClickListener(this);
		setOnItemClickListener(listener);
	}
	
    /**
     * The flag follows the argument: onToggle(true) disables interception and onToggle(false)
     * restores it.
     */
    @Override
    public void onToggle(boolean enabled) {
    	this.interceptDisabled = enabled;
    }

    public ArticleListAdapter getTTNewsArticlesAdapter() {
    	return newsArticlesAdapter;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the list never takes over a gesture from its rows, so a row handling a
        // drag keeps it instead of the list scrolling.
        if(interceptDisabled ) {
            return false;
        } else {
            return (super.onInterceptTouchEvent(ev));
        }
    }       
     
	@Override
	public void setAdapter(ListAdapter adapter) {
		newsArticlesAdapter = (ArticleListAdapter) adapter;
		super.setAdapter(newsArticlesAdapter);
	 }
	
}
