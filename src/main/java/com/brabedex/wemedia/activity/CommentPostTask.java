/*
 * Posts a comment on a paper in the background and updates CommentsActivity around it.
 * onPreExecute sets isPosting, hides the soft keyboard and shows the animated header with the
 * marking text. doInBackground calls requestComment, which sends the content, paper id and account
 * id, and sets success only on status 0. onPostExecute calls onCommentResult, which hides the
 * header. On success that step clears the input, reloads the comments, hides the input bar and
 * shows a success message; otherwise it shows a failure message. Finally it clears isPosting.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostTask extends AsyncTask {

	final CommentsActivity activity;
	/**
	 * if true, comment successfully, otherwise failed to mark
	 */
	private boolean success = false;

	private String content;

	public CommentPostTask(CommentsActivity commentsActivity, String content) {
		activity = commentsActivity;
		this.content = content;
	}

	protected String requestComment(Void... params) {

		// Unverified users are sent with account id 0.
		final JSONObject jsObject = HttpUtil.getJsonObject(ApiUrls2
				.getPaperMarkUrl(
						content,
						activity.paperId,
						AccountHolder.isVerified() ? AccountHolder
								.getAccountId() : 0));

		// A null response or a missing status key leaves this nonzero, so the post counts as
		// failed.
		int status = -9999;
		if (jsObject != null) {
			try {
				status = jsObject.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (status == 0) {
			success = true;
		}

		return null;
	}

	protected void onCommentResult(String result) {

		if (activity.headerLayout != null) {
			activity.headerLayout.setVisibility(View.GONE);
		}
		if (activity.headerIcon != null) {
			activity.headerIcon.clearAnimation();
		}
		if (success) {
			if (activity.inputEdit != null) {
				activity.inputEdit.setText("");
			}
			activity.reloadComments();
			activity.hideInputBar();
			activity.showLoading(R.string.comment_success);

		} else {
			activity.showLoading(R.string.comment_fail);
		}

		// When isLoaded is set, this builds a share text from the comment, author, paper title and
		// link, and loads a bitmap of the author's avatar. It then clears isLoaded, so this runs
		// once for each time the flag is set.
		if (activity.isLoaded) {
			// Share 内容
			String shareText = content + "//"
					+ activity.getString(R.string.login_share_text)
					+ activity.mediaAuthor
					+ activity.getString(R.string.from_share) + "《"
					+ activity.paperTitle + "》 "
					+ activity.getString(R.string.download_url)
					+ activity.paperUrl + " " + "@"
					+ activity.getString(R.string.app_name);

			final File cachedAvatarFile = new File(StoragePaths.imageCacheDir
					+ File.separator
					+ StringUtils.toImageCacheName(activity.mediaAvatar));
			Bitmap image = null;
			if (cachedAvatarFile != null && cachedAvatarFile.exists()) {
				// The extension is the text after the last dot of the avatar URL, so ".../a.png"
				// gives "png". A URL without a dot yields the whole URL.
				String[] ss = activity.mediaAvatar.split("\\.");
				String ext = (ss == null || ss.length <= 0) ? ""
						: ss[ss.length - 1];
				image = CacheFileUtil.decodeBufferedBitmap(ext,
						cachedAvatarFile);
			}

			// Falls back to the bundled default icon when there is no cached file or decoding
			// returns null.
			if (image == null) {
				image = ResourceUtil.decodeResource(activity.getResources(),
						R.drawable.icon_default);
			}
			activity.isLoaded = false;

		}
		activity.isPosting = false;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestComment();
	}

	@Override
	protected void onPostExecute(Object arg0) {
		onCommentResult((String) arg0);
	}

	@Override
	protected void onPreExecute() {
		activity.isPosting = true;
		final InputMethodManager inputMgr = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null until the window's view exists, so the keyboard is hidden
		// only when a window token is available.
		if (inputMgr != null
				&& activity.getWindow().peekDecorView() != null) {
			inputMgr.hideSoftInputFromWindow(activity.getWindow()
					.peekDecorView().getWindowToken(), 0);
		}
		if (activity.headerLayout != null && activity.headerIcon != null
				&& activity.headerTitle != null) {
			if (activity.loadingAnimation != null) {
				activity.headerIcon.startAnimation(activity.loadingAnimation);
			}
			activity.headerTitle.setText(R.string.marking);
			activity.headerLayout.setVisibility(View.VISIBLE);
		}
	}

}
