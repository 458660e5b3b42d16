package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

///Use as a tag to save the search speed
class MediaPeopleHolder
{
    /**
     * Filled once when a row is inflated and stored as its tag, so recycled rows skip
     * findViewById.
     */
    View contentView;
    ImageView avatarView;
    TextView titleView;
    View dividerView;
}
