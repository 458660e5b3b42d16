/*
 * Caches a comment row's avatar, nickname, content, floor and divider views so getView can rebind
 * a reused view directly.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TucaoCommentViewHolder {
	/** 用户头像 */
	ImageView cover;
	/** 昵称 */
	TextView title;
	/** 评论内容 */
	TextView author;
	/** 楼层 */
	TextView time;
	/** 分隔线 */
	View divider;
}
