/*
 * Opens the media account screen for a tapped row of the ranked accounts list, passing that
 * account's details as intent extras.
 */
package com.brabedex.wemedia.loader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.adapter.RankMediaPeopleAdapter;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.view.TTRankMediasListView;

class RankMediasItemClickListener implements AdapterView.OnItemClickListener {
	final RankListTask owner;
	private final TTRankMediasListView listView;

	RankMediasItemClickListener(RankListTask owner,
			TTRankMediasListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		RankMediaPeopleAdapter adapter = listView.getTTRankMediasAdapter();
		// A null array, or a position outside the adapter's array, is ignored; with 10 accounts,
		// only positions 0 to 9 open anything.
		if (adapter.getPeoples() != null && position >= 0
				&& position <= adapter.getPeoples().length - 1) {
			MediaPeople people = adapter.getPeoples()[position];
			Intent intent = new Intent();
			intent.putExtra("id", people.getId());
			intent.putExtra("account", people.getAccount());
			// Fields that the ranked account data does not carry are sent as fixed empty strings
			// or -1.
			intent.putExtra("sina_account", "");
			intent.putExtra("sign", -1);
			intent.putExtra("title", people.getTitle());
			intent.putExtra("author", people.getAuthor());
			intent.putExtra("avatar", people.getAvatar());
			intent.putExtra("class_id", -1);
			intent.putExtra("class_name", "");
			intent.putExtra("push_time", "");
			intent.putExtra("description", people.getDescription());
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
			// that is not an Activity; with no context, nothing starts.
			if (owner.controller.context != null) {
				intent.setClass(owner.controller.context,
						WeMediaActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.controller.context.startActivity(intent);
			}
		}
	}
}
