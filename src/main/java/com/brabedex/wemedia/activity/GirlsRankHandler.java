/*
 * Handler that receives the rank-list load result: what 0 binds rankList to a new
 * ShakePhotoAdapter on the grid, and any other value shows a short failure toast.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brabedex.wemedia.adapter.ShakePhotoAdapter;

class GirlsRankHandler extends Handler {
	
	final GirlsRankActivity activity;
	
	GirlsRankHandler(GirlsRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.destroyed) {
			activity.rankAdapter = new ShakePhotoAdapter(activity, activity.rankList);
			activity.gridView.setAdapter(activity.rankAdapter);
		} else {
			if (!activity.destroyed)
				Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
		}
		// hideLoading runs for every message, even after destroy; only the adapter and toast steps
		// check destroyed.
		activity.hideLoading();
	}
}
