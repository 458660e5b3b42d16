/*
 * Holds the content, reply and date text views and the avatar of one reply row.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {

	TextView contentText;
	TextView replyText;
	TextView dateText;
	ImageView avatar;
}
