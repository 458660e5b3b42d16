package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Package-visible holder for the views of one recommendation row.
 */
class RecommendItemViews {
    ImageView image;

    ImageView icon;

    TextView title;

    TextView summary;

    View root;
}
