/*
 * Row view holder with package-private references to a feed row's title, avatar, count, date,
 * summary and left and right layouts.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedItemHolder {

    TextView titleText;
    ImageView avatar;
    TextView countText;
    TextView dateText;
    TextView summaryText;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;

}
