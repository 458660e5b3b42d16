package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a notification row's views so recycled rows skip repeated lookups.
 */
public class NotificationHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
	ImageView iconView;
	ImageView deleteButton;
}
