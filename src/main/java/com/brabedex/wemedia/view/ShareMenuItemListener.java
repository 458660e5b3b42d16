/*
 * Handles a tap in the SharePopupWindow2 share grid. The popup is dismissed first, and the
 * position then picks a share method on the owner and a numeric shareWay code. When the owner's
 * shareInfo flag is 1, the share is also reported through ShareApi with that code.
 */
package com.brabedex.wemedia.view;

import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.share.ShareApi;

class ShareMenuItemListener implements AdapterView.OnItemClickListener {
    final SharePopupWindow2 owner;

    ShareMenuItemListener(SharePopupWindow2 sharePopupWindow) {
	owner = sharePopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	owner.dismiss();
	// Position 10 and every unlisted position keep 100. Codes do not follow position order:
	// position 5, for example, gives 104.
	int shareWay = 100;
	switch (position) {
	case 0:
	    owner.shareToSinaWeibo();
	    shareWay = 101;
	    break;
	case 1:
	    owner.shareToWeixinSession();
	    shareWay = 102;
	    break;
	case 2:
	    owner.shareToWeixinTimeline();
	    shareWay = 103;
	    break;
	case 3:
	    owner.sendSms();
	    shareWay = 105;
	    break;
	case 4:
	    owner.sendEmail();
	    shareWay = 106;
	    break;
	case 5:
	    owner.shareToTencentWeibo();
	    shareWay = 104;
	    break;
	case 6:
	    owner.shareToQzone();
	    shareWay = 107;
	    break;
	case 7:
	    owner.shareToQq();
	    shareWay = 108;
	    break;
	case 10:
	    owner.shareBySystem();
	    break;
	}
	if (owner.shareInfo.getFlag() == 1) {
	    ShareApi.getInstance().shareArticle(owner, owner.shareInfo,
		    shareWay);
	}
    }
}
