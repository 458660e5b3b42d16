/*
 * Maps the three login options in the more tab's list to login flows: position 0 starts Weibo
 * authorisation with a listener that posts to the activity's message handler, position 1 starts a
 * Tencent login, and position 2 opens the app's own login screen; any other position does nothing.
 */
package com.brabedex.wemedia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.auth.WeiboLoginListener;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.LogInActivity;

class LoginOptionClickListener implements AdapterView.OnItemClickListener {
	final MainTabMoreActivity activity;

	LoginOptionClickListener(MainTabMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			this.activity.weiboAuth.authorize(this.activity, new WeiboLoginListener(this.activity, this.activity.messageHandler));
			return;
		case 1:
			// Logs whether the current Tencent session is valid before a branch is chosen.
			Logger.logDebug("BaseUiListener",
					"values---qq" + activity.tencentAuth.isSessionValid());
			// When the session is valid, logout runs first, so login always starts over. Both branches pass
			// the same permission scope list; keep the two strings identical.
			if (!activity.tencentAuth.isSessionValid()) {
				// Both login calls pass the share helper's listener as the callback for the login
				// result.
				this.activity.tencentAuth
						.login(this.activity,
								"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
								this.activity.shareHelper.getListener());
				return;
			} else {
				this.activity.tencentAuth.logout(this.activity);
				this.activity.tencentAuth
						.login(this.activity,
								"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
								this.activity.shareHelper.getListener());
				return;
			}
		case 2:
			Intent i = new Intent();
			// The intent is built against the activity returned by getActivity, but startActivity
			// is called on the more tab itself.
			i.setClass(this.activity.getActivity(), LogInActivity.class);
			this.activity.startActivity(i);
			return;
		}
	}

}
