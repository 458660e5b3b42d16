/*
 * Opens CommonCommentActivity for the article shown in the image pager when the comment button is
 * tapped.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.util.CommonUtils;

/**
 * Comment button click listener
 * 
 * @ClassName: CommentButtonListener
 */
class CommentButtonListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    CommentButtonListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, CommonCommentActivity.class);
        // articleId is held as text on the activity, so it is converted with
        // CommonUtils.parseIntSafe before being sent as the article_id extra.
        intent.putExtra("article_id", CommonUtils.parseIntSafe(activity.articleId));
        activity.startActivity(intent);    
    }

}
