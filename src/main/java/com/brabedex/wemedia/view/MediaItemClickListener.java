/*
 * Opens WeMediaActivity for the person tapped in a TTMediasListView. The adapter's toDataPosition
 * turns the list position into a data index, and the MediaPeople found there is copied into intent
 * extras. The list's context then starts the activity. With no adapter, or no person at that
 * index, the tap is ignored.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.info.MediaPeople;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final TTMediasListView mediasListView;

    MediaItemClickListener(TTMediasListView widget) {
	mediasListView = widget;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if (mediasListView.mediasAdapter != null) {
	    final MediaPeople people = mediasListView.mediasAdapter
		    .getPeople(mediasListView.mediasAdapter.toDataPosition(position));
	    if (people == null) {
		return;
	    }
	    Intent intent = new Intent();
	    intent.putExtra("id", people.getId());
	    intent.putExtra("account", people.getAccount());
	    intent.putExtra("sina_account", people.getSinaAccount());
	    // sign and class_id are fixed at -1 and class_name is empty for every person opened from
	    // this list.
	    intent.putExtra("sign", -1);
	    intent.putExtra("title", people.getTitle());
	    intent.putExtra("author", people.getAuthor());
	    intent.putExtra("avatar", people.getAvatar());
	    intent.putExtra("class_id", -1);
	    intent.putExtra("class_name", "");
	    intent.putExtra("push_time", people.getPushTime());
	    intent.putExtra("description", people.getDescription());
	    intent.setClass(mediasListView.getContext(), WeMediaActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    mediasListView.getContext().startActivity(intent);
	}
    }
}
