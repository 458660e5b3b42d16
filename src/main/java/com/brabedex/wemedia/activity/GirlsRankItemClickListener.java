/*
 * Item click handler that opens a SharePopupDialog for the tapped rank entry, passing its id and
 * image URL. The dialog is stored in the activity's rankDialog field and replaces any earlier
 * reference there.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brabedex.wemedia.view.SharePopupDialog;

class GirlsRankItemClickListener implements OnItemClickListener {
	final GirlsRankActivity activity;
	
	GirlsRankItemClickListener(GirlsRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes rankList directly, so the grid's adapter must be backed by that same
		// list.
		int picId = activity.rankList.get(position).getId();
		String picUrl = activity.rankList.get(position).getImageUrl();
		activity.rankDialog = new SharePopupDialog(activity, picId, picUrl, true);
		activity.rankDialog.show();
	}
}
