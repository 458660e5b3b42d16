/*
 * Holds an item's image and title views, stored as the view tag for reuse.
 */
package com.group.viewflow.view;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	ImageView image;
	TextView title;
}
