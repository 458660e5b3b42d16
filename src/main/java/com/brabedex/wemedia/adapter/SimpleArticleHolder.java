package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the child views of an article row that has a subtitle, a container and one divider.
 */
class SimpleArticleHolder {
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView source;
	TextView time;
	RelativeLayout container;
	View divider;
}
