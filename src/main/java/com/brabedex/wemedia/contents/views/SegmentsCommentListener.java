/*
 * Opens CommonCommentActivity for the article shown in SegmentsActivity. It passes the article id
 * as "article_id" and the adapter's current items as the serializable "data" extra, with request
 * code 1 so the result comes back to the activity.
 */
package com.brabedex.wemedia.contents.views;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.views.CommonCommentActivity;

import java.io.Serializable;

class SegmentsCommentListener implements android.view.View.OnClickListener {

    final SegmentsActivity activity;

    SegmentsCommentListener(SegmentsActivity segmentsactivity) {
        this.activity = segmentsactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CommonCommentActivity.class);
        intent.putExtra("article_id", activity.articleId);
        intent.putExtra("data", (Serializable) activity.adapter
                .getItems());
        activity.startActivityForResult(intent, 1);
    }
}
