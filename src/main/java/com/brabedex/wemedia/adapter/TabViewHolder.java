/*
 * Holds the container, icon, label and badge views of one tab cell.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabViewHolder {

	RelativeLayout container;
	ImageView iconView;
	TextView labelText;
	TextView badgeText;

}
