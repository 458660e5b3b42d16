/*
 * Handles the server answer to a like. On status 0 it increments the comment's stored like count,
 * shows it, widens the like button to fit and toasts success. On any other status it toasts the
 * message AppConfig maps to that status.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.widget.LinearLayout;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

class LikeResultCallback implements ResponseCallback {
    final CommentLikeClickListener parent;
    private final CommentDataBean comment;
    private final CommentViewHolder holder;

    LikeResultCallback(CommentLikeClickListener parent, CommentDataBean comment, CommentViewHolder holder) {
        this.parent = parent;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response) {
        if(response.getStatus() == 0){
            // Updates the bean itself, so a later rebind of the row shows the new count too.
            comment.setLike_times(""+(CommonUtils.parseIntSafe(comment.getLike_times()) + 1));
            int likeCountInt = CommonUtils.parseIntSafe(comment.getLike_times());
            holder.likeCount.setText(""+likeCountInt);
            // widen the like button by the number of digits
            int textLen =comment.getLike_times().length();
            // Width starts at 41 dp and grows 8 dp per extra digit: 9 likes give 41 dp, 10 give 49
            // dp, 100 give 57 dp; height stays 22 dp.
            holder.likeCount.setLayoutParams(new LinearLayout.LayoutParams(ScreenInfo.dpToPx(41 + 8 * (textLen - 1)), ScreenInfo.dpToPx(22.0F)));

            UiUtils.showToast(parent.adapter.activity, "点赞成功");
        }else{
            UiUtils.showToast(parent.adapter.activity, AppConfig.getTipMessage(response.getStatus()));
        }
    }
}
