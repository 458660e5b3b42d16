/*
 * Async task that sends the account in FindPwdActivity.userName to the reset endpoint, keeps the
 * returned status in statusCode, and then on the UI thread shows a warning for status -2 or
 * finishes the activity with RESULT_OK and the status as an extra. The String result is always
 * null; statusCode carries the outcome from the worker thread to onPostExecute.
 */
package com.brabedex.wemedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.wemedia.R;

import org.json.JSONException;
import org.json.JSONObject;

/*
	 * 修改密码异步
	 */
class ResetPasswordTask extends AsyncTask<Void, Void, String> {
	int statusCode;
	final FindPwdActivity activity;
	
	ResetPasswordTask(FindPwdActivity activity) {
		this.activity = activity;
	}
	
	protected String requestReset(Void... params) {
		final String path = "http://api.example/index.php/member/reset_passwords"
				+ "?account=" + activity.userName;
		JSONObject jsonObj = HttpUtil.getJsonObject(path);

		if (jsonObj == null) {
			// -515 marks a missing response. It is also preset in onPreExecute, so it stays when
			// the status field cannot be read.
			statusCode = -515;
		} else {
			try {
				statusCode = jsonObj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Message 0 is sent to the activity's handler from the worker thread before the one-second
		// pause, so it arrives before onPostExecute runs.
		activity.handler.sendEmptyMessage(0);

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	protected void handleResult(String result) {
		switch (statusCode) {
		case -2:
			activity.showMessageRes(R.string.re_password_mail_not_exist_warning);
			break;

		// Every status other than -2, including -515, finishes the activity and hands that status
		// back to the caller.
		default:
			Intent intent = new Intent();
			intent.putExtra("status", statusCode);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestReset(params);
	}
	
	@Override
	protected void onPreExecute() {
		statusCode = -515;
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
