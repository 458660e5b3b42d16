/*
 * Click handler bound to one row position of a LetterThreadsAdapter. It records the clicked view
 * and position on the adapter, then opens ChatActivity for that row's LetterBean, passing the user
 * and friend ids, the friend's name and the unread count as extras.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.ChatActivity;
import com.brabedex.wemedia.base.beans.LetterBean;

class LetterClickListener implements View.OnClickListener {

    final LetterThreadsAdapter adapter;
    private final int position;

    LetterClickListener(LetterThreadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.currentView = v;
        adapter.position = position;

        // The position is an index into the adapter's item list, whose entries are cast to
        // LetterBean.
        LetterBean letter = (LetterBean) adapter.getItems().get(position);
        Intent intent = new Intent(v.getContext(), ChatActivity.class);
        intent.putExtra("userId", letter.getUser().getUserId());//发消息的人的id
        intent.putExtra("fromId", letter.getFriend().getUserId() );//发送消息给谁
        intent.putExtra("name", letter.getFriend().getName());
        intent.putExtra("number", letter.getUnread_num());
        intent.putExtra("flag", 110);
        // NEW_TASK lets startActivity run from a view context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);

    }

}
