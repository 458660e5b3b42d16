/*
 * Caches one article row's text, cover and divider views, stored as the row's tag by
 * MediaArticleAdapter.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MediaArticleViewHolder {
		TextView indexText;
		TextView titleText;
		TextView authorText;
		TextView dateText;
		ImageView coverImage;
		View topDivider;
		View bottomDivider;
		View sectionDivider;
	}
