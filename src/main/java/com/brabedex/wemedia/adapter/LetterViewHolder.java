/*
 * Holds the views of one letter thread row: last message, name, unread count, avatar and time.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LetterViewHolder {

	TextView lastMessageText;
	TextView nameText;
	TextView unreadText;
    ImageView avatar;
    TextView timeText;
}
