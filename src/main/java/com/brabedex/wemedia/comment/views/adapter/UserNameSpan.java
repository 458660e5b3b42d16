/*
 * Clickable span over a user name in the nickname line. It opens PersonalOtherDynamicActivity for
 * that user unless the id matches AccountManager's getUid2, passing the bitmap captured at bind
 * time through the static avatarBitmap field.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;

class UserNameSpan extends ClickableSpan {
    final CommentAdapter adapter;
    private UserBean user;
    /**
     * Taken from the row's avatar view when the row is bound, so on the reply-target span it is
     * still the row author's avatar.
     */
    private Bitmap avatar;

    public UserNameSpan(CommentAdapter adapter, UserBean user, Bitmap avatar) {
        super();
        this.adapter = adapter;
        this.user = user;
        this.avatar = avatar;
    }

    @Override
    public void onClick(View widget) {
        if(!user.getUserId().equals(AccountManager.getInstance().getUid2())){
            Intent intent = new Intent(widget.getContext(), PersonalOtherDynamicActivity.class);
            intent.putExtra("uid", user.getUserId());
            PersonalOtherDynamicActivity.avatarBitmap = avatar;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            widget.getContext().startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Leaving out the super call drops the default link colour and underline, so the name
        // keeps its dark colour span.
        ds.setUnderlineText(false);
    }
}
