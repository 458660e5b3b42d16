/*
 * Opens CommonCommentActivity for the current video, expecting a result under request code 1. It
 * passes the video id parsed to an int and the comments the adapter already holds.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.util.CommonUtils;

import java.io.Serializable;

class OpenCommentsClickListener implements View.OnClickListener {

	final VideoViewObjectActivity activity;

	OpenCommentsClickListener(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until a video bean has been loaded.
		if (activity.homeTopBean != null) {
					Intent intent = new Intent(activity,
							CommonCommentActivity.class);
					intent.putExtra("article_id", CommonUtils.parseIntSafe(activity.homeTopBean.getId()));
					intent.putExtra("data", (Serializable)activity.commentAdapter.getItems());
					activity.startActivityForResult(intent, 1);
		}
	}

}
