/*
 * Caches a tag article row's subviews, including its two divider lines, for reuse in getView.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TagsArticleViewHolder {
	ImageView cover;
	TextView title;
	TextView author;
	View topLine;
	TextView time;
	View bottomLine;
}
