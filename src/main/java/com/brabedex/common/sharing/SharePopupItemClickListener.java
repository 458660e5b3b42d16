/*
 * Handles a tap in the share popup's icon grid, and always closes the popup first. In image mode
 * it shows a loading dialog and hands owner.shareBitmap to one of owner's image share methods, or
 * sends an invitation text. It then sends a JsonRequestTask to the getRubViewUrl address. In link
 * mode it calls one of owner's link share methods, or opens SinaWeiboActivity with the page URL.
 * State is shared with SharePopup through its package fields: popupWindow, shareMode, shareBitmap,
 * shareUrl, context and loadingDialog.
 */
package com.brabedex.common.sharing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.SinaWeiboActivity;
import com.brabedex.wemedia.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Positions must follow the icon order of GridIconAdapter. shareMode 1 picks the image actions;
 * any other value picks the link actions built from shareUrl.
 */
class SharePopupItemClickListener implements AdapterView.OnItemClickListener {
	final SharePopup owner;

	SharePopupItemClickListener(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url;
		// The popup is dismissed first, whatever position was tapped.
		if (owner.isWindowValid(owner.popupWindow))
			owner.popupWindow.dismiss();

		if (owner.shareMode == 1) {
			switch (position) {
			case 0:

				// The dialog is stored on owner because ShareHandler cancels it once the
				// background save has finished.
				owner.loadingDialog = new LoadingDialog(owner.context, R.style.dialog, "正在加载");
				owner.loadingDialog.show();
				Logger.printLog("333333333333333333333");
				owner.shareSinaImage("", owner.shareBitmap);
				break;
			case 1:
				// Each new dialog replaces any earlier one held in owner.loadingDialog, so only
				// the latest can be reached from there.
				owner.loadingDialog = new LoadingDialog(owner.context, R.style.dialog, "正在发送");
				if (owner.loadingDialog != null)
					owner.loadingDialog.show();
				owner.shareSessionImage("", owner.shareBitmap);
				break;
			case 2:
				owner.loadingDialog = new LoadingDialog(owner.context, R.style.dialog, "正在发送");
				owner.loadingDialog.show();
				owner.shareTimelineImage("", owner.shareBitmap);
				break;
			// In image mode, SMS and email send a fixed invitation text, not the image.
			case 3:
				owner.inviteBySms();
				break;
			case 4:
				owner.inviteByEmail();
				break;
			case 5:
				// Shown before shareImageToTencent is called, in the same way as the other image
				// shares.
				owner.loadingDialog = new LoadingDialog(owner.context, R.style.dialog, "正在加载");
				
				owner.loadingDialog.show();
				owner.shareImageToTencent();
				break;
			default:
				break;
			}

			// Runs after every image-mode tap, including positions that have no case.
			url = ApiUrls2.getRubViewUrl();
			// The url is fetched again on every tap, and the task's execute gets two null
			// arguments.
			new JsonRequestTask(url, null).execute(new String[] { null, null });
		} else {

			switch (position) {
			case 0:
				// Sina gets the page URL and the cache path, and the file is not checked here.
				String key = ImageLoader.getInstance().getDiskCache().get(owner.shareUrl).toString();

				Intent intent = new Intent(owner.context, SinaWeiboActivity.class);
				// TextShareItemClickListener sends flag 2 with a content extra; here flag 4 goes
				// with mPaperUrl and imgPath.
				intent.putExtra("flag", 4);
				intent.putExtra("mPaperUrl", owner.shareUrl);
				intent.putExtra("imgPath", key);
				owner.context.startActivity(intent);
				break;
			case 1:
				// Link mode opens no loading dialog; each owner method handles its own target.
				owner.shareToSession();
				break;
			case 2:
				owner.shareToTimeline();
				break;
			case 3:
				owner.shareTextBySms();
				break;
			case 4:
				owner.shareLinkByEmail();
				break;
			case 5:
				owner.shareToTencentWeibo();
				break;
			default:
				break;
			}
		}
	}
}
