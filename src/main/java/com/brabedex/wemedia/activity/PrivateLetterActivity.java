/*
 * Shows the user's private-letter threads and keeps their unread counts current while the screen
 * is open. The list is requested from MsgCenterManager when the window gains focus while the
 * adapter is empty. onResponse then fills the adapter from the list array in the response data.
 * initView registers the activity as the push receiver's static letterListener, so onMessage
 * receives incoming letters; finish clears that registration.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.LetterThreadsAdapter;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.LetterBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.mipush.MessageListener;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.callback.StringCallback;
import com.brabedex.wemedia.personalCenter.views.PersonalSendLetterActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.view.PrivateLetterListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateLetterActivity extends BaseActivity implements
		ResponseCallback, MessageListener {

	private PrivateLetterListView listView;

	LetterThreadsAdapter letterAdapter;

	public static StringCallback messageListener;

	public static int requestCode = 1001;
	public static String titleKey = "title";

	public void reload() {
	}

	private void setLetters(List list)
	{
		this.letterAdapter.setItems(list);
	}

	private void initView()
	{
		listView = (PrivateLetterListView) findViewById(R.id.letter_list_view);
		// Load-more and pull-to-refresh both start disabled.
		listView.setLoadMoreEnable(false);
		listView.setPullRefreshEnable(false);

		letterAdapter = new LetterThreadsAdapter(this);
		listView.setAdapter(letterAdapter);

		listView.setOnLoadMoreListener(new PrivateLetterRefreshListener(this));

		messageListener = new PrivateLetterCallback(this);
		DiaobaoMipushMessageReceiver.letterListener = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter);
		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fetching on focus with an empty adapter loads the list on first display, and again on a
		// later focus gain only if it is still empty.
		if (hasFocus && letterAdapter.getCount() == 0)
		{
			MsgCenterManager.getInstance().requestLetterList(this, "");
		}
	}

	public void back(View view)
	{
		onBackPressed();
	}

	@Override
	public void finish() {
		DiaobaoMipushMessageReceiver.letterListener = null;
		super.finish();
	}

	public void sendMessage(View view)
	{
		startActivity(new Intent(this, PersonalSendLetterActivity.class));
	}

	@Override
	public void onResponse(int responseCode, ApiResponse response) {
		try
		{
			// Status 0 replaces the adapter items with LetterBeans built from data.list; any other
			// status shows the server's error message as a toast. An exception while parsing
			// leaves the current items as they were.
			if (response.getStatus() == 0)
			{
				JSONArray jlist = ((JSONObject)response.getData()).getJSONArray("list");
					List letterList = CommonUtils.toBeanList(LetterBean.class,
							jlist);
					setLetters(letterList);
			}
			else
			{
				UiUtils.showToast(this,
						CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized void onMessage(Object message) {
		if (message instanceof LetterBean) {

			final LetterBean lb = (LetterBean) message;
			// Only the thread whose friend user id matches the incoming letter is updated; a
			// letter from a friend with no thread in the list changes nothing.
			for (LetterBean lb1 : (List<LetterBean>) letterAdapter.getItems()) {
				if (lb.getFriend().getUserId()
						.equals(lb1.getFriend().getUserId())) {
					// The thread's unread count and the global letter count are both stored as
					// strings, so each is parsed, incremented and written back; for example "2"
					// becomes "3".
					lb1.setUnread_num((CommonUtils.parseIntSafe(lb1.getUnread_num())+1)+"");
					MsgCenterManager.getInstance().getUnreadInfo().setLetter((CommonUtils.parseIntSafe(MsgCenterManager.getInstance().getUnreadInfo().getLetter())+1)+"");
					lb1.setAdd_time(lb.getAdd_time());
					// Moving the thread to the top changes the list being iterated, so the break
					// below is required: continuing the for-each loop after remove would throw
					// ConcurrentModificationException.
					letterAdapter.getItems().remove(lb1);
					letterAdapter.getItems().add(0, lb1);
					// Posting through runOnUiThread means the adapter touches views only on the UI
					// thread, whichever thread delivered the message.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							letterAdapter.notifyDataSetChanged();
						}
					});
					break;
				}
			}
		}
	}
}
