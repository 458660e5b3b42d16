/*
 * Shows the notifications that involve the user, paged by a cursor from the server. Every request
 * goes through MsgCenterManager.requestNotifyList with this activity as the callback. The first
 * page loads when the window gains focus with no items, and again on each push message, because
 * the activity registers itself as the receiver's static notifyListener while open. Further pages
 * load on load-more. onResponse tells pages apart by request id: 1113 appends and 1114 replaces.
 * Both save the returned last value as the next cursor, and any success zeroes the unread notify
 * count and refreshes the badge.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.mipush.MessageListener;
import com.brabedex.wemedia.personalCenter.beans.PersonalNotifyBean;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.views.adapters.NotifyListAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.PullToRefreshListener;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 和他相关信息
 * 
 */
public class PersonalNotifyActivity extends BaseActivity implements
		ResponseCallback, MessageListener, PullToRefreshListener {

	// 和他人有关的个人动态
	private PullToRefreshListView listView;
	private NotifyListAdapter adapter;
	/**
	 * Cursor taken from the last successful response's last field. It is 0 until the first page
	 * arrives and is sent back as the start of the next request.
	 */
	private int lastId;

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.notify_list);
		listView.setOnLoadAndRefreshListener(this);
		adapter = new NotifyListAdapter(this);
		listView.setAdapter(adapter);

	}

	@Override
	public void onRefresh() {

		MsgCenterManager.getInstance().requestNotifyList(lastId, 0, this);

	}

	@Override
	public void onResponse(int id, ApiResponse response) {

		try {
			switch (response.getStatus()) {
			case 0:
				MsgCenterManager.getInstance().getUnreadInfo().setNotify("0");
				MsgCenterManager.getInstance().refreshBadge();
				Class<PersonalNotifyBean> clazz = PersonalNotifyBean.class;
				JSONArray json = ((JSONObject) response.getData())
						.getJSONArray("main");
				LinkedList<PersonalNotifyBean> list = CommonUtils.toBeanList(
						clazz, json);
				if (id == 1113) {

					// Exactly 10 items counts as a full page, so load-more is switched on; a
					// shorter page leaves the load-more setting as it was.
					if (json.length() == 10) {
						listView.setLoadmoreable(true);
					}
					// An empty page marks the list full and ends the loading state; onLoadComplete
					// then runs once more below, after the empty addAll.
					if (json.length() == 0) {
						listView.setFull(true);
						listView.onLoadComplete();
					}

					adapter.addAll(list);
					listView.onLoadComplete();
				} else if (id == 1114) {

					listView.collapseHeader();
					adapter.setItems(list);
					// The list starts afresh here, the first page too, so a full page turns load-more on.
					if (json.length() == 10) {
						listView.setLoadmoreable(true);
					}
				}
				// Read after the rows are bound. If last is missing, getInt throws, the catch
				// swallows the error and the cursor keeps its old value.
				lastId = ((JSONObject) response.getData()).getInt("last");
				break;

			default:
				UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
				// Ends the list's loading state on an error status as well, after the toast.
				listView.onLoadComplete();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onMessage(Object message) {

		MsgCenterManager.getInstance().requestNotifyList(0, -1, this);

	}

	@Override
	public void onLoadComplete() {

		MsgCenterManager.getInstance().requestNotifyList(lastId, -1, this);
	}

	// 返回
	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void finish() {
		// Clears the static listener before finishing, so push messages no longer call into this
		// screen.
		DiaobaoMipushMessageReceiver.notifyListener = null;
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_notify);
		initViews();
		DiaobaoMipushMessageReceiver.notifyListener = this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Requests the first page (cursor 0) on focus only while the adapter reports no items
		// list, so regaining focus later does not reload.
		if (hasFocus && adapter.getItems() == null) {
			MsgCenterManager.getInstance().requestNotifyList(0, -1, this);
		}
	}
}
