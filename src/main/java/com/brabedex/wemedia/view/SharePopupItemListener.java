/*
 * Routes a tap in the SharePopupWindow grid to one of the owner's share methods, after dismissing
 * the popup.
 */
package com.brabedex.wemedia.view;

import android.view.View;
import android.widget.AdapterView;

class SharePopupItemListener implements AdapterView.OnItemClickListener {
    final SharePopupWindow owner;

    SharePopupItemListener(SharePopupWindow sharePopupWindow) {
	owner = sharePopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	owner.dismiss();
	// Positions 8, 9 and any other unlisted position match no case, so such a tap only closes the
	// popup. The share methods read the owner's shareBeans, so it must already be set.
	switch (position) {
	case 0://新浪微博
	    owner.shareToSinaWeibo();
	    break;
	case 1://微信好友
	    owner.shareToWeChatSession();
	    break;
	case 2://微信圈
	    owner.shareToWeChatTimeline();
	    break;
	case 3://短信
	    owner.shareBySms();
	    break;
	case 4://电子邮件
	    owner.shareByEmail();
	    break;
	case 5://腾讯微博
	    owner.shareToTencentWeibo();
	    break;
	case 6://qq空间
	    owner.shareToQZone();
	    break;
	case 7://qq好友
	    owner.shareToQq();
	    break;
	case 10://系统分享
	     owner.shareBySystemChooser();
	    break;
	}
    }
}
