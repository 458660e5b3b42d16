/*
 * Opens the full comment screen for the voice article, handing over the article id and the
 * adapter's current items, and waits for a result under request code 1.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.views.CommonCommentActivity;

import java.io.Serializable;

class SingleVoiceCommentClickListener implements   View.OnClickListener {

	final SingleVoiceActivity activity;
	
	SingleVoiceCommentClickListener(SingleVoiceActivity singleImageActivity1)
	{
		super();
		activity = singleImageActivity1;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommonCommentActivity.class);
		intent.putExtra("article_id", activity.articleId);
		// The cast throws at runtime if the adapter's list type is not serializable.
		intent.putExtra("data", (Serializable) activity.commentAdapter.getItems());
		activity.startActivityForResult(intent, 1);
	}
}
