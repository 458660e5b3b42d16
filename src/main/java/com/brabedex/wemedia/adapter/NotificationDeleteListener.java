package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.info.NotificationInfo;
import com.brabedex.wemedia.loader.AccountHolder;

/**
 * Deletes one notification: it removes the item from the adapter's list and refreshes the list at
 * once, then sends a delete request built from the item's id and the current account id. Local
 * removal does not wait for the request.
 */
class NotificationDeleteListener implements View.OnClickListener {
	private final int position;
	final NotificationAdapter adapter;
	
	NotificationDeleteListener(NotificationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The id must be read before the removal, since the same position then refers to the next
		// item.
		int id = ((NotificationInfo) adapter.items.get(position)).getId();
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
		int uid = 0;
		// An account id of -1 is sent as uid 0.
		if (AccountHolder.getAccountId() != -1) {
			uid = AccountHolder.getAccountId();
		}
		String url = ApiUrls2.deleteNotifyUrl(uid, id);
		JsonRequestTask delTask = new JsonRequestTask(0, url, 0, null);
		delTask.execute(null, null);
	}

}
