/*
 * Tap handler for a notification's article area: it opens the attached article if there is one,
 * otherwise the comment page for the commented article, and does nothing when neither is present.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.personalCenter.beans.PersonalNotifyBean;
import com.brabedex.wemedia.util.CommonUtils;

/**
 * 通知列表项点击事件
 */
class NotifyClickListener implements View.OnClickListener {
    final NotifyListAdapter adapter;
    private final PersonalNotifyBean item;

    NotifyClickListener(NotifyListAdapter adapter, PersonalNotifyBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getArticle() != null) {
            CommonUtils.openHomeTopTarget(adapter.activity,
                    item.getArticle());
        } else if (item.getComment() != null) {
            Intent intent = new Intent(adapter.activity, CommonCommentActivity.class);
            // The article id is passed as an int under the key article_id, parsed from the
            // comment's string field.
            intent.putExtra("article_id", CommonUtils.parseIntSafe(item.getComment().getArticle_id()));
            adapter.activity.startActivity(intent);
        }
    }
}
