/*
 * Base of every row holder: it keeps the bound HomeTopBean, the owning adapter and the comment
 * text view that several row layouts share.
 */
package com.brabedex.wemedia.adapter;

import android.widget.TextView;

import com.brabedex.wemedia.base.beans.HomeTopBean;

/**
 * adapter中的ViewHolder定义
 */

public class BaseViewHolder {
	public HomeTopBean item;
	
	final HomeTopListAdapter adapter;
	
	public TextView commentView;
	
	public BaseViewHolder(HomeTopListAdapter adapter){
		this.adapter = adapter;
	}
}
