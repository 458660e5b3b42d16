/*
 * Popup that shows invite text built from the activity's invitation code and group name, centred
 * over the activity's window. The constructor builds and shows it at once, so the activity's
 * invitationCode and groupName must already be set when it is created.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.views.PersonalInviteWeiboContactActivity;

public class InviteCodePopupWindow extends PopupWindow{
	
	PersonalInviteWeiboContactActivity activity;

	public InviteCodePopupWindow(PersonalInviteWeiboContactActivity activity) {
		super(activity);
		this.activity = activity;
		setupPopup(activity);
	}
	
	private void setupPopup(PersonalInviteWeiboContactActivity activity){
		// Width is 90% of the refreshed screen width, truncated: a 1080-pixel screen gives 972.
		setWidth((int)(ScreenInfo.refreshScreenWidth(activity)*0.9));
		setHeight(ScreenInfo.dpToPx(340.0F));
		setAnimationStyle(R.style.AnimTitleInvite);
		
		View view = activity.getLayoutInflater().inflate(R.layout.invite_code_generated_popupwindow, null);
		
		
		final TextView notice = (TextView)view.findViewById(R.id.invite_hint);
		notice.setText(MsgCenterManager.getInstance().buildInviteText(activity.invitationCode, activity.groupName));
		setContentView(view);
		
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
	}
	
	
}
