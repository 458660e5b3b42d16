/*
 * Click handler for the topic page's more menu. It first closes the more popup if it is showing,
 * then either toggles the favourite or reports the article. Users who are not logged in are sent
 * to the login page instead. Other view ids are ignored.
 */
package com.brabedex.wemedia.ugc.views;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.ToastUtil;

class TopicBottomClickListener implements View.OnClickListener
{
	final SingleTopicActivity activity;
	TopicBottomClickListener(SingleTopicActivity activity)
	{
		this.activity = activity;
	}
		@Override
		public void onClick(View v)
		{
			if(activity.morePopupWindow != null && activity.morePopupWindow.isShowing())
			{
				activity.morePopupWindow.dismiss();
			}
			switch(v.getId())
			{
				case R.id.single_collect:  //收藏
						if(AccountManager.getInstance().isLoggedIn())
						{
							
							// isFavorite is read but not flipped here. The topic's has_fav is set
							// to its opposite right away, and the toast is chosen from the old
							// value, so a topic that was a favourite shows the removal message.
							if(activity.isFavorite)
							{
								MsgCenterManager.getInstance().removeFavorite(activity.articleId+"",activity);
							}
							else
							{
								MsgCenterManager.getInstance().addFavorite(activity.articleId + "",activity);
							}
							
							if(activity.topic != null)
								activity.topic.setHas_fav(!activity.isFavorite);
							
							Toast toast;
							if(activity.isFavorite)
							{
								toast = ToastUtil.makeToast(activity, "已清理");
							}
							else
							{
								toast = ToastUtil.makeToast(activity, "已放到个人动态");
							}
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else
						{
							AccountManager.getInstance().openLoginPage();
						}
						break;
				case R.id.action_report: //举报
						if(AccountManager.getInstance().isLoggedIn())
						{
							// The article id goes out as a string, and the activity receives the
							// result.
							ShareApi.getInstance().reportContent(activity.articleId + "",activity);
						}
						else
						{
							AccountManager.getInstance().openLoginPage();
						}
						break;
				default:
						break;
			}
		}
}
