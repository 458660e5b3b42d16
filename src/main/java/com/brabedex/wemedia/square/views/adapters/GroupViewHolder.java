/*
 * Holds a community row's views, found once at inflation in GroupAdapter.getView and read by
 * bindView.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class  GroupViewHolder{
	ImageView avatar;
	TextView name;
	TextView masterName;
	TextView memberCount;
	TextView introduce;
	LinearLayout container;
	ImageView rankIcon;
}
