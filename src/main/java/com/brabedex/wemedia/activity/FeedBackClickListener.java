/*
 * Handles FeedBackIdeaActivity's back and submit buttons. Submit copies the input into contact. If
 * contact is non-empty, it shows a loading dialog, builds the feedback URL from the account id and
 * contact, and starts a JsonRequestTask with the activity as its callback. If the input is empty,
 * it only shows a toast.
 */
package com.brabedex.wemedia.activity;

import android.text.TextUtils;
import android.view.View;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.view.LoadingDialog;

class FeedBackClickListener implements View.OnClickListener {

	final FeedBackIdeaActivity activity;

	FeedBackClickListener(FeedBackIdeaActivity feedBackIdeaActivity) {
		activity = feedBackIdeaActivity;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.bt_back) {
			activity.finish();
		}

		else if (v.getId() == R.id.submit_button) {

			activity.contact = activity.feedbackInput.getText().toString();

			if (!TextUtils.isEmpty(activity.contact)) {

				activity.loadingDialog = new LoadingDialog(activity,
						R.style.dialog, "正在发送");
				activity.loadingDialog.show();
				// a missing account id (-1) is sent as 0
				activity.retryCount = AccountHolder.getAccountId();
				activity.content = ApiUrls2
						.getFeedbackUrl(
								(activity.retryCount == -1 ? 0
										: activity.retryCount),
								activity.contact, "", 1)

				;
				activity.httpTask = new JsonRequestTask(
						0, activity.content,
						0, activity);
				// The URL reaches the task through its constructor; the three null strings are
				// only the execute arguments.
				activity.httpTask.execute(new String[] { null, null, null });
			} else {
				UiUtils.showToast(activity,
						"亲，你还没输入内容哦");
			}
		}
	}

}
