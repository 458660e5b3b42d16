/*
 * Holds the views of one bucket row, found once at inflation and then reused through the row's
 * tag.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    ImageView thumbnail;
    ImageView badge;
    TextView nameText;
    TextView countText;
    final BucketAdapter adapter;
    BucketViewHolder(BucketAdapter adapter) {
        this.adapter = adapter;
    }
}
