/*
 * Caches a recommendation row's text and image views for reuse.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RecommendViewHolder {
	TextView titleText;
	TextView introText;
	ImageView coverImage;
	ImageView extraImage;
}
