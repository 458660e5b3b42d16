/*
 * Redraws the person list on any message it receives, which lets ArticleNumberLoader request a
 * redraw on this handler's thread.
 */
package com.brabedex.wemedia.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final RankMediaPeopleAdapter adapter;

	RefreshHandler(RankMediaPeopleAdapter adapter2) {
		adapter = adapter2;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}
}
