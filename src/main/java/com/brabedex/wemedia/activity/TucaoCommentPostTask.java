/*
 * Posts a comment on the activity's topic in the background and reports the result. onPreExecute
 * hides the keyboard and shows an animated header. doInBackground sends the comment with the
 * user's id and records success in a field. onPostExecute hides the header, then either clears and
 * hides the input with a success toast or shows a failure toast. The posted flag, not the return
 * value (always null), carries the result between the two threads.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

import org.json.JSONException;
import org.json.JSONObject;

class TucaoCommentPostTask extends AsyncTask {
    final TucCaoCommentActivity activity;
    private String content;
    private boolean posted = false;

    public TucaoCommentPostTask(TucCaoCommentActivity tucCaoCommentActivity, String str) {
        this.activity = tucCaoCommentActivity;
        this.content = str;
    }

    protected String postComment(Void... voidArr) {
        // Verified users post under their account id; everyone else posts with id 0.
        int userId = AccountHolder.isVerified() ? AccountHolder.getAccountId() : 0;
        String urlStr = ApiUrls2.getGrooveCommentUrl(this.activity.topicId, userId, this.content);
        JSONObject jsonObject = HttpUtil.getJsonObject(urlStr);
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
        // Only status 0 marks the comment as posted.
        if (status == 0) {
            this.posted = true;
            return null;
        }
        return null;
    }

    protected void onPostFinished(String s) {
        // Each view is checked on its own, so a missing header view does not stop the toast.
        if (this.activity.headerLayout != null) {
            this.activity.headerLayout.setVisibility(8);
        }
        if (this.activity.headerIcon != null) {
            this.activity.headerIcon.clearAnimation();
        }
        if (this.posted) {
            // The input is cleared only on success, so a failed comment can be sent again without
            // retyping it.
            if (this.activity.commentInput != null) {
                this.activity.commentInput.setText("");
            }
            this.activity.hideInput();
            Toast.makeText(this.activity.getActivity(), R.string.tucao_comment_submit_success, 0).show();
            return;
        }
        Toast.makeText(this.activity.getActivity(), R.string.tucao_comment_submit_fail, 0).show();
    }

    @Override
    protected void onPreExecute() {
        InputMethodManager mInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        // Without a decor view there is no window token to hide the keyboard from.
        if (mInputMethodManager != null && this.activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().peekDecorView().getWindowToken(), 0);
        }
        // The header is shown only if all three views exist; the animation is skipped when
        // loadingAnimation is null.
        if (this.activity.headerLayout != null && this.activity.headerIcon != null && this.activity.headerTitle != null) {
            if (this.activity.loadingAnimation != null) {
                this.activity.headerIcon.startAnimation(this.activity.loadingAnimation);
            }
            this.activity.headerTitle.setText(R.string.wemedia_action_submit);
            this.activity.headerLayout.setVisibility(0);
        }
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return postComment((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onPostFinished((String) obj);
    }
}
