/*
 * Views of a text row with a small avatar-style image in HomeTopicAdapter.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TextViewHolder {
    ImageView image;
	TextView title;
	TextView author;
	TextView commentCount;
}
