/*
 * Opens WeMediaActivity for one media person when a finger lifts off that person's cell. The
 * person's id, account, title, author, avatar and description go along as extras. Every event is
 * consumed by returning true, which keeps ACTION_UP arriving here. Down and cancel are only
 * logged.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.WeMediaActivity;

class OpenWeMediaTouchListener implements View.OnTouchListener
{

    final MediaPeopleAdapter adapter;
    /**
     * Fixed at construction, which is why MediaPeopleAdapter sets a new listener each time a cell
     * is bound.
     */
    private final int position;

    OpenWeMediaTouchListener(MediaPeopleAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                Logger.logDebug("MyMoveMent", "Adapter:down");
                break;
            case MotionEvent.ACTION_UP:
                Logger.logDebug("MyMoveMent", "Adapter:up");
                Intent intent = new Intent();
                intent.setClass(adapter.context, WeMediaActivity.class);

                intent.putExtra("id", adapter.people[position].getId());
                intent.putExtra("account", adapter.people[position].getAccount());
                // Fields with no value for a media person are sent as empty strings or -1.
                intent.putExtra("sina_account", "");
                intent.putExtra("sign", -1);
                intent.putExtra("title", adapter.people[position].getTitle());
                intent.putExtra("author", adapter.people[position].getAuthor());
                intent.putExtra("avatar", adapter.people[position].getAvatar());
                intent.putExtra("class_id", -1);
                intent.putExtra("class_name", "");

                intent.putExtra("push_time", "");
                intent.putExtra("description", adapter.people[position].getDescription());
                // NEW_TASK lets startActivity run from a context that is not an Activity, such as
                // the adapter's context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                adapter.context.startActivity(intent);

                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.logDebug("MyMoveMent", "Adapter:cancel");
                break;
        }
        return true;
    }

}
