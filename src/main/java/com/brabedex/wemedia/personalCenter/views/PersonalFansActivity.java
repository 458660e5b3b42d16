/*
 * Shows a follower list, either for the user named by the "userId" extra or, when that is missing
 * or empty, for the signed-in account. The list is fetched on window focus while the adapter is
 * empty, and onResponse puts it into the adapter. For the own account, onResponse also caches the
 * list and the follower count in MsgCenterManager. In onCreate the activity registers itself as
 * the push receiver's static cardListener and clears that in finish; each push message runs a
 * FansRefreshRunnable on the UI thread.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.mipush.MessageListener;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.adapters.PersonalCardAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalFansActivity extends BaseActivity implements
		ResponseCallback, MessageListener {
	/**
	 * Null or "" means the signed-in account's own followers.
	 */
	String userId;

	private PullToRefreshListView fansList;
	private BaseListAdapter fansAdapter;

	private void initViews(){
		fansList = (PullToRefreshListView) findViewById(R.id.fans_list);
		fansList.setLoadmoreable(false);
		fansList.setRefreshable(false);
		TextView titleText = (TextView) findViewById(R.id.title);
		// The title is set for any non-null userId, so an empty string still gets it, even though
		// the request treats "" as the own account.
		if(userId != null){
			titleText.setText("粉丝");
		}
		fansAdapter = new PersonalCardAdapter(this);
		((PersonalCardAdapter)fansAdapter).setFollowMode(1);
		fansList.setAdapter(fansAdapter);
	}
	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {
				LinkedList<PersonalCardInfo> users =
						CommonUtils.toBeanList(PersonalCardInfo.class,
								(JSONArray)response.getData());
				fansAdapter.setItems(users);
				// Only the own account's list and count are cached; lists of other users are only
				// shown.
				if(userId == null || userId.equals("")){
					MsgCenterManager.getInstance().setAttentionList(users);
					// The count is read only when the meta is a JSONObject; otherwise the cached
					// fansCount is left unchanged.
					if (response.getMeta() != null
							&& response.getMeta() instanceof JSONObject) {
						MsgCenterManager.getInstance().fansCount =
								CommonUtils.parseNumericJsonField(
										"fans_counts",
										(JSONObject) response.getMeta());
					}
				}
			} else {
				UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posts the refresh to the UI thread, whatever thread delivers the push message.
	 */
	@Override public void onMessage(Object request) {
		runOnUiThread(new FansRefreshRunnable(this));
	}
	public void back(View view){
		onBackPressed();
	}
	@Override public void finish() {
		// Clears the static reference so the receiver stops calling into a finished activity.
		DiaobaoMipushMessageReceiver.cardListener = null;
		super.finish();
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_fans_activity);
		userId = getIntent().getStringExtra("userId");
		initViews();
		DiaobaoMipushMessageReceiver.cardListener = this;
	}
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fetches only while the adapter is empty, so regaining focus after a load does not
		// request again.
		if(hasFocus && fansAdapter.getCount() == 0){
			if(userId != null && !userId.equals("")){
				MsgCenterManager.getInstance().requestFansListOf(
						userId,
						-1,
						this);
			}else{
				MsgCenterManager.getInstance().requestFansList(
						-1,
						this);
			}
		}
	}
}
