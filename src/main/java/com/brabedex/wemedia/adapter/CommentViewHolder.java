/*
 * Holds the avatar, text, like and divider views of one comment row so they are looked up only
 * once per inflated row.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	ImageView avatarView;
	TextView nicknameView;
	TextView timeView;
	TextView contentView;
	TextView floorView;
	ImageView likeView;
	View dividerView;
}
