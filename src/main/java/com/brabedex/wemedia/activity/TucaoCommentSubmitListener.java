/*
 * Checks the comment input when the submit view is clicked and only then starts a
 * TucaoCommentPostTask. Blank text shows an empty-comment toast and a missing network shows a
 * network toast, in that order. Neither case sends anything.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.widget.Toast;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;

class TucaoCommentSubmitListener implements View.OnClickListener {
    final TucCaoCommentActivity activity;

    TucaoCommentSubmitListener(TucCaoCommentActivity tucCaoCommentActivity) {
        this.activity = tucCaoCommentActivity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is both checked and posted, so leading and trailing spaces are never
        // sent.
        String content = this.activity.commentInput.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.tucao_comment_isempty, 0).show();
        } else if (!ConnectivityUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.err_network_unavailable, 0).show();
        } else {
            new TucaoCommentPostTask(this.activity, content).execute(new Void[0]);
        }
    }
}
