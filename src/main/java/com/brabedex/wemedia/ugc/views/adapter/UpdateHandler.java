package com.brabedex.wemedia.ugc.views.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the looper of the thread that created it and turns message 1 from ImageLoadTask into a
 * grid refresh followed by a scroll to the end.
 */
class UpdateHandler extends Handler {

	final PhotoGridAdapter adapter;

	UpdateHandler(PhotoGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The grid is resized before scrollToEnd is called; any other message code goes only
			// to the base Handler.
			adapter.notifyDataSetChanged();
			adapter.activity.scrollToEnd();
			break;
		}
		super.handleMessage(msg);
	}

}
