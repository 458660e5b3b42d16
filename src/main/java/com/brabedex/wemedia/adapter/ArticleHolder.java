package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a plain article row's child views so recycled rows skip repeated lookups.
 */
class ArticleHolder {
    ImageView image;

    TextView title;

    TextView source;

    TextView time;

    View topDivider;

    View bottomDivider;
}
