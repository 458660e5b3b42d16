/*
 * Sends a like request for one comment in the background and reports the result on the UI thread.
 * The constructor sets CommentsActivity's isSending flag. doInBackground runs requestLike, which
 * sets liked only when the response status is 0. onPostExecute runs onLikeResult, which shows a
 * toast; on success it also raises the matching comment's like count by one, marks it liked and
 * records its id. In every case it clears isSending afterwards.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class CommentLikeTask extends AsyncTask {

	final CommentsActivity activity;
	/**
	 * if true 是进行点赞了，否则是取消进行了取消点赞操作
	 */
	private boolean liked = false;

	private int commentId;

	public CommentLikeTask(CommentsActivity commentsActivity, int commentId) {
		activity = commentsActivity;
		this.liked = false;
		this.commentId = commentId;
		activity.isSending = true;
	}

	protected String requestLike(Void... params) {

		final JSONObject jsObject = HttpUtil.getJsonObject(ApiUrls2
				.getPaperLikeTimesUrl(commentId));

		// A null response or a missing status key leaves this at -9999, so the request counts as
		// not liked.
		int status = -9999;
		if (jsObject != null) {
			try {
				status = jsObject.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (status == 0) {
			liked = true;
		}

		return null;
	}

	protected void onLikeResult(String result) {

		if (liked) {
			Toast.makeText(activity.context, R.string.comment_liked,
					Toast.LENGTH_SHORT).show();
			if (activity.comments != null) {
				for (int i = 0; i < activity.comments.length; i++) {
					// The loop stops at the first comment whose id matches, so later entries with
					// the same id stay unchanged; a like count of 4 becomes 5.
					if (activity.comments[i].getId() == commentId) {
						activity.comments[i].setLikeTimes(activity.comments[i]
								.getLikeTimes() + 1);
						activity.comments[i].setIsLiked(true);
						Logger.logDebug("LikeCommentTask", "herer");
						AccountHolder.addFavoriteId(activity.comments[i]
								.getId());
						break;
					}
				}
			}
		} else {
			Toast.makeText(activity.context, R.string.comment_unliked,
					Toast.LENGTH_SHORT).show();
		}
		activity.isSending = false;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestLike();
	}

	@Override
	protected void onPostExecute(Object arg0) {
		onLikeResult((String) arg0);
	}

	@Override
	protected void onPreExecute() {

	}

}
