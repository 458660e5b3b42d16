/*
 * Caches the four subviews of a home-top row so getView skips findViewById when reusing a view.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HomeTopViewHolder {
	ImageView cover;
	TextView title;
	TextView author;
	TextView commentCount;
}
