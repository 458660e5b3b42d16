/*
 * Views of a multi-image row in HomeTopicAdapter: one large image, up to three thumbnails, a
 * title, a footer and counters, shown or hidden for each item.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultiImageViewHolder {
	
	/**
	 * Shows the album's image count; it is visible only for multi-picture albums.
	 */
	TextView countLabel;

    //有多图，三图相同布局
	LinearLayout multiImageRow;

    //单图布局
    RelativeLayout singleImageRow;

    //显示图 专题或专辑与显示不同
	ImageView image;
	RelativeLayout footer;
	TextView title;
	TextView author;
	TextView commentCount;

    RelativeLayout imageRow;
    ImageView playIcon;
    ImageView thumbnail3;
    ImageView thumbnail2;
    ImageView thumbnail1;
}
