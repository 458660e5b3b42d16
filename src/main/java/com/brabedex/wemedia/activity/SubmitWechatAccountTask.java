/*
 * Submits a typed account name to the server in the background and reports the outcome on the
 * activity's header bar. onPreExecute hides the keyboard and shows an animated "submitting"
 * header. doInBackground calls submitAccount, which records success in a field. onPostExecute then
 * hands over to onSubmitFinished, which hides the header and shows a success or failure message.
 * The succeeded flag is written on the worker thread and read afterwards on the UI thread, so it
 * carries the result instead of the returned string.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitWechatAccountTask extends AsyncTask {
    final SubmitWechatAccountActivity activity;
    private String account;
    /**
     * Stays false unless the server answered with status 0; onSubmitFinished reads it because
     * submitAccount always returns null.
     */
    private boolean succeeded = false;

    public SubmitWechatAccountTask(SubmitWechatAccountActivity submitWechatAccountActivity, String account) {
        this.activity = submitWechatAccountActivity;
        this.account = account;
    }

    protected String submitAccount(Void... params) {
        // Verified users send their account id; anyone else sends 0.
        JSONObject jsonObject = HttpUtil.getJsonObject(ApiUrls2.addAccountUrl(this.account, AccountHolder.isVerified() ? AccountHolder.getAccountId() : 0));
        // -9999 stands for a missing or unreadable response
        int status = -9999;
        if (jsonObject != null) {
            try {
                status = jsonObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
                status = -9999;
            }
        }
        // Only status 0 counts as success; any other status, including the fallback for a missing
        // body, leaves succeeded false.
        if (status == 0) {
            this.succeeded = true;
            return null;
        }
        return null;
    }

    protected void onSubmitFinished(String result) {
        // Each view is null-checked on its own, so a missing header or icon does not stop the
        // message from being shown; 8 is View.GONE.
        if (this.activity.headerLayout != null) {
            this.activity.headerLayout.setVisibility(8);
        }
        if (this.activity.headerIcon != null) {
            this.activity.headerIcon.clearAnimation();
        }
        if (this.succeeded) {
            // The input is cleared only on success; after a failure the typed text is left for
            // another try.
            if (this.activity.accountInput != null) {
                this.activity.accountInput.setText("");
            }
            this.activity.showLoading(R.string.wemedia_action_submit_success);
            return;
        }
        this.activity.showLoading(R.string.wemedia_action_submit_failed);
    }

    @Override
    protected void onPreExecute() {
        InputMethodManager mInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        // peekDecorView returns null while the window has no decor view, and then there is no
        // window token to hide the keyboard from.
        if (mInputMethodManager != null && this.activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().peekDecorView().getWindowToken(), 0);
        }
        // The header is shown only if all three views exist, while the animation is optional; 0 is
        // View.VISIBLE.
        if (this.activity.headerLayout != null && this.activity.headerIcon != null && this.activity.headerTitle != null) {
            if (this.activity.loadingAnimation != null) {
                this.activity.headerIcon.startAnimation(this.activity.loadingAnimation);
            }
            this.activity.headerTitle.setText(R.string.wemedia_action_submitting);
            this.activity.headerLayout.setVisibility(0);
        }
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return submitAccount((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onSubmitFinished((String) obj);
    }
}
