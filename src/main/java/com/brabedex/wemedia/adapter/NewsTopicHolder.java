package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

///Use as a tag to save the search speed
class NewsTopicHolder
{
    /**
     * Filled once per inflated row and stored as its tag, so recycled rows skip findViewById.
     */
    ImageView imageView;
    TextView titleView;
    TextView countView;
    TextView timeView;
}
