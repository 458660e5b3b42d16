/*
 * Views of the large-image row in HomeTopicAdapter, whose image area is sized to half the screen
 * width when the row is inflated.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressImageViewHolder {

	TextView title;
	ImageView image;
	ImageView playIcon;
	ProgressBar progressBar;
	RelativeLayout imageLayout;
	TextView author;
	TextView commentCount;

}
