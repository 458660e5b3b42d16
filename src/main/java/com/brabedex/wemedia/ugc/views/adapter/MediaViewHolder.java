/*
 * Holds a media row's image and GIF views, stored in the row's tag by MediaFileAdapter.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.widget.ImageView;

import com.ant.liao.GifView2;

public class MediaViewHolder {
    ImageView imageView;
    GifView2 gifView;
}
