/*
 * Handles taps in the share grid. It first closes the share popup, then starts the share target
 * for the tapped cell's position, passing either fixed promotional text or the share title, link
 * and app icon thumbnail.
 */
package com.brabedex.common.sharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.SinaWeiboActivity;

class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final SharePanel panel;
	
	ShareItemClickListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> gridView, View view,
			int index, long id) {
		// Dismissing needs a live activity and an existing popup, which canShowPopup checks.
		if (panel.canShowPopup(panel.sharePopup))
			panel.sharePopup.dismiss();
		// The thumbnail is decoded on each tap; only the two WeChat cases, positions 1 and 2, pass
		// it on.
		Bitmap thumbnail = ResourceUtil.decodeResource(panel.context.getResources(), R.drawable.icon);
		// Positions map as follows: 0 to SinaWeiboActivity, 1 and 2 to WeChat friend and timeline,
		// 3 to SMS, 4 to email and 5 to TecentWeiBoActivity. Any other position only closes the
		// popup.
		switch (index) {
        case 0:
		// 1. 弹出分享窗口
			Intent intent = new Intent(panel.context, SinaWeiboActivity.class);	
			intent.putExtra("flag", 2);
			intent.putExtra("content", "靠！竟然被我发现了这个屌炸天的应用：趣玩。里面的内容实在是太劲爆了，完全不敢直视啊！你们也快下来玩一下吧！@趣玩客户端 下载地址：http://download.example/down.php?ref=wb");
			panel.context.startActivity(intent);
			break;        				
        case 1:
            panel.shareToFriend(panel.context.getString(R.string.share_title), panel.context.getString(R.string.share_url), thumbnail);
            break;
        case 2:
            panel.shareToTimeline(panel.context.getString(R.string.share_title),
            		panel.context.getString(R.string.share_url), thumbnail);
            break;
        case 3:
            panel.sendSms("你的好朋友邀请您下载全球第一宅腐圈应用：趣玩。下载地址：http://download.example/down.php?ref=dx");
            break;
        case 4:
            panel.sendEmail("给你推荐一个屌炸天的应用","最近发现一个屌炸天的应用：趣玩。里面的内容太劲爆了，你也赶紧下载一个玩玩！下载地址：http://download.example/down.php?ref=yj");
            break;
        case 5:
        	panel.shareToTecentWeibo("靠！竟然被我发现了这个屌炸天的应用：趣玩。里面的内容实在是太劲爆了，完全不敢直视啊！你们也快下来玩一下吧！@趣玩客户端 下载地址：http://download.example/down.php?ref=txwb");
            break;
        }        
	}// onItemClick
}// ShareItemClickListener
