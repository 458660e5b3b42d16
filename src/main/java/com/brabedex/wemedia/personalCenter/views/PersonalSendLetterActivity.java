/*
 * Lists the cards of people the user can send a private message to. The adapter starts with
 * MsgCenterManager's cached attention list. If that gives no rows when the window gains focus,
 * requestFansList is called, and a successful response replaces the rows with the returned cards.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.adapters.CardListAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.util.LinkedList;

import org.json.JSONArray;

/**
 * 给自己的粉丝发送私信
 * 
 */
public class PersonalSendLetterActivity extends BaseActivity implements
		ResponseCallback {

	// 粉丝列表
	private ListView listView;

	private BaseListAdapter adapter;

	// 标题
	private TextView titleText;

	private void initViews() {

		titleText = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.fans_list);
		adapter =new CardListAdapter();
		titleText.setText("发私信");
		// Starts from the cached attention list, so rows can show before any request if that list
		// has entries.
		adapter.setItems(MsgCenterManager.getInstance().getAttentionList());
		listView.setAdapter(adapter);
	}

	@Override
	public void onResponse(int id, ApiResponse response) {
			try {
				switch (response.getStatus()) {
				case 0:
					LinkedList<PersonalCardInfo> list = CommonUtils.toBeanList(PersonalCardInfo.class, (JSONArray) response
							.getData());
					// Replaces the whole list. An empty array leaves no rows, so the next focus
					// gain requests again.
					adapter.setItems(list);
					break;

				default:
					UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
					break;
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}

	}
	//返回
	public void back(View view) {

		onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_send_letter);
		
		initViews();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// adapter is always set in onCreate, so only an empty list triggers the fans request,
		// which is sent with -1 as its first argument.
		if(hasFocus && (adapter == null || adapter.getCount()==0)){
			MsgCenterManager.getInstance().requestFansList(-1, this);
		}
	}
}
