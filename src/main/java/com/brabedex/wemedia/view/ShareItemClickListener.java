/*
 * Routes taps on the share grid to SharePopupDialog. It first dismisses the popup, then picks the
 * share channel by item position. Positions 0 to 5 and 10 are handled, and any other position does
 * nothing.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final SharePopupDialog owner;

	ShareItemClickListener(SharePopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The popup is closed before the share starts, whichever position was tapped.
		if (owner.isPopupAttached(owner.sharePopup))
			owner.sharePopup.dismiss();

		// positions follow the order of the share grid's items
		switch (position) {
		case 0:
			// Weibo needs the local path of the disk-cached image, looked up by paperUrl, and gets
			// it along with the URL and flag 4.
			String path = ImageLoader.getInstance().getDiskCache().get(owner.paperUrl)
					.toString();
			Intent intent = new Intent(owner.context,
					SinaWeiboActivity.class);
			intent.putExtra("flag", 4);
			intent.putExtra("mPaperUrl", owner.paperUrl);
			intent.putExtra("imgPath", path);
			owner.context.startActivity(intent);
			break;

		case 1:
			owner.shareImageToSession();

			break;

		case 2:
			owner.shareImageToTimeline();

			break;

		case 3:
			owner.shareBySmsMenu();
			break;
		case 4:

			owner.shareByEmailMenu();
			break;

		case 5:
			owner.shareToTencentWeibo();
			break;

		case 10:
			owner.shareViaSystem();
			break;

		default:
			break;
		}
	}
}
