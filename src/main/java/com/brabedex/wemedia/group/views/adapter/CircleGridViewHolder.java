/*
 * Caches a grid cell's icon and title views in its tag.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CircleGridViewHolder {
	ImageView icon;
	TextView title;
}
