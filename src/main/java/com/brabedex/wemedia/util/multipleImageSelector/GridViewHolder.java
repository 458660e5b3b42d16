/*
 * Caches the thumbnail, selection badge and caption views of one grid cell; the holder is stored
 * as the cell's tag for reuse.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    ImageView thumbnail;
    ImageView badge;
    TextView nameText;
    final ImageGridAdapter adapter;

    GridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
