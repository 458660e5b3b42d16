/*
 * Handles any message, without checking its type, by closing the recommendation dialog and opening
 * the list's stored label URL with a VIEW intent. It relies on RecommendItemClickListener having
 * set label before the message arrives.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brabedex.common.util.Logger;

class RecommendUpdateHandler extends Handler {

	final RecommendListView listView;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (listView.recommendLoader != null)
			listView.recommendLoader.dismiss();
		Intent apkIntent = new Intent();
		apkIntent.setAction("android.intent.action.VIEW");
		Logger.printLog("recommendInfo.getApkUrl()" +listView. label);
		// The URL comes from the list's label at the time the message is handled, not when the
		// dialog was shown.
		apkIntent.setData(Uri.parse(listView. label));
		listView.getContext().startActivity(apkIntent);
	}

	RecommendUpdateHandler(RecommendListView recommendlistview) {
		super();
		listView = recommendlistview;
	}
}
