/*
 * Lists the user's Weibo friends and sends a community invitation to the ones the user ticks.
 * onCreate reads the group id and name from the intent, builds the list and loads friends, and
 * each load-more callback asks WeiboLoginHelper for more with the current page. The invite button
 * requires at least one selected friend, then either reuses a cached invitationCode or requests
 * one from MsgCenterManager. That request's reply, handled as flag 1106, stores the code and opens
 * the code popup, and sendWeiboMessage then messages each selected friend with the code and group
 * name.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.account.WeiboLoginHelper;
import com.brabedex.wemedia.personalCenter.beans.WeiboUserBean;
import com.brabedex.wemedia.personalCenter.views.adapters.WeiboUserAdapter;
import com.brabedex.wemedia.personalCenter.views.component.InviteCodePopupWindow;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 邀请微博联系人
 */
public class PersonalInviteWeiboContactActivity extends BaseActivity implements ResponseCallback, PullToRefreshListener {

	PullToRefreshListView listView;
	WeiboUserAdapter adapter;
	/**
	 * Group id read from the intent's group_id extra, or -1 when the extra is absent; it is passed
	 * to the invite-code request.
	 */
	int groupId;
	/**
	 * Page index handed to every loadFriends call.
	 */
	int page;
	/**
	 * Set by the first successful 1106 reply, so later invite presses reuse it instead of
	 * requesting again.
	 */
	public String invitationCode;
	public String groupName;
	InviteCodePopupWindow inviteDialog;

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new WeiboUserAdapter();
		listView.setOnLoadAndRefreshListener(this);
		listView.setAdapter(adapter);
		// Only load-more is enabled; onRefresh is empty, so pull-to-refresh stays switched off.
		listView.setRefreshable(false);
		listView.setLoadmoreable(true);
		listView.setClickable(false);
	}

	private void loadContacts() {
		WeiboLoginHelper.getInstance().loadFriends(new WeiboFriendsListener(this), page);
	}

	/**
	 * The first call only constructs the popup; a later call shows it centered over the decor
	 * view, unless it is already showing.
	 */
	private void showInviteDialog() {
		if (inviteDialog == null) {
			inviteDialog = new InviteCodePopupWindow(this);
		} else if (!inviteDialog.isShowing()) {
			inviteDialog.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Collects the ticked WeiboUserBean items. Once header or footer views are added, the list
	 * view may wrap the adapter in a HeaderViewListAdapter, so the wrapped adapter is unwrapped
	 * before reading items; a direct cast would throw ClassCastException.
	 */
	private List getSelectedContacts() {
		List items;

		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			items = ((WeiboUserAdapter) ((HeaderViewListAdapter) listView
					.getAdapter()).getWrappedAdapter()).getItems();
		} else {
			items = ((WeiboUserAdapter) listView.getAdapter()).getItems();
		}

		List selected = new ArrayList();
		for (Object e : items) {
			WeiboUserBean weiboUser = (WeiboUserBean) e;
			if (weiboUser.isSelected()) {
				selected.add(weiboUser);
			}
		}

		return selected;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onResponse(int flag, ApiResponse response) {
		switch (flag) {
		case 1106:
			try {
				// Status 0 means success and data is cast to a JSONObject; if invitation_code is
				// missing, getString throws JSONException, which the catch only logs, so no popup
				// appears.
				if (response.getStatus() == 0) {
					JSONObject object = (JSONObject) response.getData();
					invitationCode = object.getString("invitation_code");
					showInviteDialog();
				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadComplete() {
		loadContacts();
	}

	public void back(View view) {
		onBackPressed();
	}

	public void cancel(View view) {
		if (inviteDialog != null) {
			inviteDialog.dismiss();
		}
	}

	public void invite(View view) {
		// With nothing ticked, the toast says no friend is selected and no request is made.
		if (getSelectedContacts().size() == 0) {
			UiUtils.showToast(this, "您还未选中好友");
			return;
		}

		if (invitationCode != null) {
			showInviteDialog();
		} else {
			MsgCenterManager.getInstance().requestCommunityInvite(groupId,
					this, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_personal_invite_weibo_contacts);
		groupId = getIntent().getIntExtra("group_id", -1);
		groupName = getIntent().getStringExtra("group_name");
		initViews();
		loadContacts();
	}

	/**
	 * 发送邀请给选中的微博好友
	 * 
	 * @param view
	 */
	public void sendWeiboMessage(View view) {
		// Each contact returned is already selected, so the isSelected check below always passes.
		List contacts = getSelectedContacts();
		for (Object e : contacts) {
			WeiboUserBean contact = (WeiboUserBean) e;
			if (contact.isSelected()) {
				WeiboLoginHelper.getInstance().sendWeiboMessage(contact.getName(),
						invitationCode, groupName,
						new WeiboInviteListener(this));
			}
		}
	}
	
}
