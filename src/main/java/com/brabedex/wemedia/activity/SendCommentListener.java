/*
 * Publishes the typed comment for the current article through CommentApi, hiding the keyboard
 * first and clearing the box afterwards. An empty box only shows a hint toast.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.util.ToastUtil;

/**
 * Enter comment click listener
 * 
 * @ClassName: SendCommentListener
 */
class SendCommentListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    SendCommentListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String comment = activity.commentEdit.getText().toString();
        // Only the exact empty string is rejected, so a comment made of spaces is still submitted.
        if (comment == null || "".equals(comment)) {
            ToastUtil.makeToast(activity, activity.getResources().getString(R.string.comment_tip)).show();
        } else {
 
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Submit to comment
            CommentApi.getInstance().publishComment(activity.articleId, comment, activity, activity);
            
            // The box is cleared as soon as publishComment returns.
            activity.commentEdit.setText("");
        }
    }

}
