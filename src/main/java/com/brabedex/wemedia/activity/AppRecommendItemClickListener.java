/*
 * Opens the web page of a tapped recommended app by firing a VIEW intent with that entry's office
 * URL.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class AppRecommendItemClickListener implements AdapterView.OnItemClickListener {

	final AppRecommendActivity activity;

	AppRecommendItemClickListener(AppRecommendActivity appRecommendActivity) {
		activity = appRecommendActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position is checked against the array, so a tap before the list loads, or past its
		// end, does nothing instead of throwing.
		if (activity.recommends != null
				&& activity.recommends.length > position) {
			final Intent viewIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(activity.recommends[position].getOfficeUrl()));
			activity.startActivity(viewIntent);
		}
	}

}
