/*
 * Turns a tap on a row of the text share popup into a share of shareContent. Row 0 goes to
 * SinaWeiboActivity. Rows 1 and 2 use the session and timeline senders, with a share title and the
 * app icon. Rows 3 to 5 use the popup's SMS, email and Tencent methods. The tag, suffix and
 * download link added to each share text are built here.
 */
package com.brabedex.common.sharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.SinaWeiboActivity;

/**
 * Maps the clicked row of the share popup to a target; positions 0 to 5 must stay in the same
 * order as the popup's item list.
 */
class TextShareItemClickListener implements AdapterView.OnItemClickListener {
	final TextSharePopup shareDialog;

	TextShareItemClickListener(TextSharePopup shareDialog) {
		this.shareDialog = shareDialog;
	}

	public void onItemClick(AdapterView<?> av, View view, int position,
			long id) {
		// The popup is closed before any target opens, whichever row was picked.
		if (shareDialog.isWindowValid(shareDialog.popupWindow)) {
			shareDialog.popupWindow.dismiss();
		}
		// Decoded on every tap, even for rows that never use it; only rows 1 and 2 pass it on.
		Bitmap bitmap = ResourceUtil.decodeResource(
				shareDialog.context.getResources(), R.drawable.app_icon_2);
		// A position above 5 only closes the popup.
		switch (position) {
		case 0:
			Intent it = new Intent(shareDialog.context,
					SinaWeiboActivity.class);
			// flag 2 goes with the content extra; SharePopupItemClickListener uses flag 4 with a
			// URL and an image path instead.
			it.putExtra("flag", 2);
			// Each channel's download link carries its own ref value: wb, wx or yj.
			it.putExtra("content", "#乐享槽点#" + shareDialog.shareContent
					+ "分享自@乐享客户端 http://www.lexiang.example/down.php?ref=wb");
			shareDialog.context.startActivity(it);
			break;
		case 1:
			shareDialog.shareTextToSession(
					shareDialog.shareContent
							+ "(分享自乐享槽点 http://www.lexiang.example/down.php?ref=wx)",
					shareDialog.context.getString(R.string.share),
					bitmap);
			break;
		case 2:
			shareDialog.shareTextToTimeline(
					shareDialog.shareContent
							+ "(分享自乐享槽点 http://www.lexiang.example/down.php?ref=wx)",
					shareDialog.context.getString(R.string.share),
					bitmap);
			break;
		case 3:
			// SMS and Tencent take no text from here; the popup builds their content itself from
			// its own fields.
			shareDialog.shareTextBySms();
			break;
		case 4:
			shareDialog.sendEmail(
					"我在乐享吐了个槽，快进来看看",
					shareDialog.shareContent
							+ "我们都在玩乐享，你也一起吧！http://www.lexiang.example/down.php?ref=yj");
			break;
		case 5:
			shareDialog.shareToTencentWeibo();
			break;

		}
	}
}
