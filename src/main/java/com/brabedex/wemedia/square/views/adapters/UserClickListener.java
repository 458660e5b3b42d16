/*
 * Opens a profile from a user ranking row. When the uids differ, it opens another user's page;
 * when they match, it opens the signed-in user's own page. For another user, it passes the
 * PersonalCardInfo as "data" and hands over the avatar drawn in the row through a static bitmap
 * field on the target activity, set before that activity is started.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.PersonalDynamicActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;
import com.brabedex.wemedia.view.ImageUtils;

class  UserClickListener  implements View.OnClickListener{
	private final View itemView;
	final UserAdapter adapter ;
	private final PersonalCardInfo user;
	 UserClickListener(UserAdapter adapter , PersonalCardInfo user ,View itemView){ 
		this.adapter = adapter;
		this.user = user;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if(!user.getUid().equals(AccountManager.getInstance().getUid2())){
			intent = new Intent(v.getContext(), PersonalOtherDynamicActivity.class);
			intent.putExtra("data", user);
			// The drawable is read at click time, so it is whatever the row shows then, possibly
			// the default head.
			PersonalOtherDynamicActivity.avatarBitmap =  ImageUtils.drawableToBitmap(((UserViewHolder)itemView.getTag()).avatar.getDrawable());
		}else{
			intent = new Intent(v.getContext(), PersonalDynamicActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		v.getContext().startActivity(intent);
	}
}
