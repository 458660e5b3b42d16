/*
 * Has package-level fields only. HomeTopVideoAdapter fills them when it inflates a row and reads
 * them back from the tag when the row is reused.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one item_home_top_layout_2 row, stored as its tag.
 */
public class HomeTopVideoViewHolder {

    TextView indexView;
    ImageView imageView;
    TextView titleView;
    TextView durationView;
}
