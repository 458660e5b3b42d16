package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.WeMediaActivity;

/**
 * Opens the media profile screen for the media account behind one comment. Extras come from the
 * comment at the captured position in the owner's comments array; fields a comment does not supply
 * are sent as -1 or empty strings. The intent uses FLAG_ACTIVITY_NEW_TASK so a non-Activity
 * context can start it.
 */
class OpenWeMediaListener implements View.OnClickListener {
    private final int position;
    final MyCommentAdapter owner;

    OpenWeMediaListener(MyCommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", owner.comments[this.position].getMediaId());
        intent.putExtra("account", owner.comments[this.position].getMediaAccount());
        // The screen expects these keys, so values a comment lacks are filled with empty strings
        // or -1 instead of being left out.
        intent.putExtra("sina_account", "");
        intent.putExtra("sign", -1);
        intent.putExtra("title", owner.comments[this.position].getMediaTitle());
        intent.putExtra("author", owner.comments[this.position].getMediaAuthor());
        intent.putExtra("avatar", owner.comments[this.position].getMediaAvatar());
        intent.putExtra("class_id", -1);
        intent.putExtra("class_name", "");
        intent.putExtra("push_time", "");
        intent.putExtra("description", owner.comments[this.position].getMediaDescription());
        intent.setClass(owner.context, WeMediaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
