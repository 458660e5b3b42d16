/*
 * Click handler that opens the full comment screen for the current article and passes along the
 * comments already loaded in the adapter.
 */
package com.brabedex.wemedia.ugc.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.views.CommonCommentActivity;

import java.io.Serializable;

class CommentOpenListener implements View.OnClickListener
{
	final SingleTopicActivity activity;
	CommentOpenListener(SingleTopicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, CommonCommentActivity.class);
		intent.putExtra("article_id", activity.articleId);
		// The item list is cast to Serializable to fit in the extra; request code 1 lets the
		// activity match the result in onActivityResult.
		intent.putExtra("data",(Serializable)activity.commentAdapter.getItems());
		activity.startActivityForResult(intent, 1);
	}
}
