/*
 * List on TTBaseListView backed by a TucaoListAdapter, whose touch interception a ToggleListener
 * caller can switch off. The init step run by every constructor does nothing.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.TucaoListAdapter;
import com.brabedex.wemedia.listener.ToggleListener;

public class TTNewsTuCaoListView extends TTBaseListView implements ToggleListener {

    private boolean interceptDisabled = false;

    private TucaoListAdapter  tuCaoAdapter;
	
    public TTNewsTuCaoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TTNewsTuCaoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TTNewsTuCaoListView(Context context) {
        super(context);
        init(context);
    }

	
	private void init(Context context){
	}
	
	
    /**
     * onToggle(true) disables interception and onToggle(false) hands the decision back to the
     * parent class.
     */
    @Override
    public void onToggle(boolean enabled) {
    	this.interceptDisabled = enabled;
    }

    public TucaoListAdapter getTTTuTsauAdapter() {
    	return tuCaoAdapter;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptDisabled ) {
            return false;
        } else {
            return (super.onInterceptTouchEvent(ev));
        }
    }
	  
	/**
	 * The cast rejects any adapter other than a TucaoListAdapter or null with ClassCastException
	 * before the list changes. The checked reference is what reaches the list.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		tuCaoAdapter = (TucaoListAdapter) adapter;
		super.setAdapter(tuCaoAdapter);
	 }
	
	
}
