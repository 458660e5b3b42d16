/*
 * Removes the subscription tag at the captured position from the local database and from the
 * adapter's list, then refreshes the list. When the network is available and the account is
 * verified, it also starts a DataLoadTask with the removed tag's id and type.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.DataLoadTask;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.loader.AccountHolder;

class TagRemoveClickListener implements View.OnClickListener {
	final TagsSelectAdapter adapter;
	private final int position;

	TagRemoveClickListener(TagsSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Logger.printLog("msg------mTagsSelect");
		WeMediaDbHelper dbHelper = new WeMediaDbHelper(adapter.context);
		// Id and type are read before the list removal, because removal shifts every later element
		// down by one.
		int id = ((SubscriptionTags)adapter.tags.get(position)).getId();
        int type = ((SubscriptionTags)adapter.tags.get(position)).getType();
		dbHelper.removeSubscriptionTag(id);
		adapter.tags.remove(position);
		// The refresh rebinds the rows, so each remaining delete button gets a listener carrying
		// its new position.
		adapter.notifyDataSetChanged();
		if (ConnectivityUtil.isNetworkAvailable(adapter.context) && AccountHolder.isVerified()) {

	         new DataLoadTask(id, type, true, 0 , null).execute(null, null, null);

	    }
	}
}
