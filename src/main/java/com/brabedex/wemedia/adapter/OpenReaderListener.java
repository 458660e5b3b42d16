package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.ReaderActivity;

/**
 * Opens the reader screen for one comment's article. The captured position indexes the owner's
 * comments array when the click happens, and the paper and media fields are passed as intent
 * extras under fixed keys that the reader must read back by the same names.
 */
class OpenReaderListener implements View.OnClickListener {
    private final int position;
    final MyCommentAdapter owner;

    OpenReaderListener(MyCommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("paper_id", owner.comments[this.position].getPaperId());
        intent.putExtra("media_id", owner.comments[this.position].getMediaId());
        intent.putExtra("paper_title", owner.comments[this.position].getPaperTitle());
        intent.putExtra("paper_url", owner.comments[this.position].getPaperUrl());
        intent.putExtra("media_account",owner.comments[this.position].getMediaAccount());
        intent.putExtra("media_author", owner.comments[this.position].getMediaTitle());
        intent.putExtra("media_avatar", owner.comments[this.position].getMediaAvatar());
        intent.setClass(owner.context, ReaderActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, so this flag lets any owner context start the reader.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
