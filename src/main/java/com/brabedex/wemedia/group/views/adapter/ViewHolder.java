/*
 * Holds one row's child views, looked up once in GroupAdapter.getView and reused when the row is
 * recycled.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
    ImageView statusIcon;
    ImageView icon;
    TextView nameView;
    TextView memberCountView;
    TextView introView;
    LinearLayout joinButton;
}
