/*
 * Holds the views of one article row so that they are found once rather than on every bind. The
 * class has no behaviour of its own.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views for one article row.
 */
class ArticlesRowHolder {

	TextView titleText;
	ImageView coverImage;
	TextView sourceText;
	TextView timeText;
	TextView flagText;
	View highlightView;
}
