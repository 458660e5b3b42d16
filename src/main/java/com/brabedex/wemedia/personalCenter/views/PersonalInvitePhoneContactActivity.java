/*
 * Lets the user pick phone contacts and invite them to a group by SMS. onCreate reads the group id
 * and name extras and fills the list with the contacts from AccountApi. sendPhoneMessage checks
 * that at least one contact is selected, then requests an invitation code for the group.
 * onResponse for code 1106 stores the code and calls sendMessage, which opens an SMS to every
 * selected number with the invite text.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PhoneContactBean;
import com.brabedex.wemedia.personalCenter.views.adapters.ContactListAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.util.List;

import org.json.JSONObject;

public class PersonalInvitePhoneContactActivity extends BaseActivity implements ResponseCallback {
	private ListView contactList;
	private int groupId;
	String invitationCode;
	String groupName;
	private void initViews() {
		contactList = (ListView) findViewById(R.id.phone_contact_list);
	}

	/**
	 * Builds a fresh ContactListAdapter over all contacts from AccountApi, whatever offset and
	 * count are passed.
	 */
	private void loadContacts(int offset, int count) {
		ContactListAdapter adapter = new ContactListAdapter();
		adapter.setItems(AccountApi.getInstance().getContacts());
		contactList.setAdapter(adapter);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_phone_contact_activity);
		initViews();
		// -1 when no group id extra was passed.
		groupId = getIntent().getIntExtra("group_id",-1);
		groupName = getIntent().getStringExtra("group_name");
		loadContacts(0,1);
	}
	public void back(View view) {
		onBackPressed();
	}

	@Override public void onResponse(int requestCode, ApiResponse response) {
		switch(requestCode){
		case 1106:
			try{
				if(response.getStatus() == 0){
					invitationCode = ((JSONObject)response.getData()).getString("invitation_code");
					// The SMS is composed only after the invitation code arrives, since the invite
					// text is built from it.
					sendMessage();
				}else{
					UiUtils.showToast(PersonalInvitePhoneContactActivity.this,CommonUtils.getErrorMessage(response));
				}
			}catch(Exception e){e.printStackTrace();}
			break;
		}
	}
	public void sendPhoneMessage(View view) {
		StringBuilder builder = new StringBuilder();
		// Here the string serves only to test whether anything is selected.
		for(PhoneContactBean pcb : (List<PhoneContactBean>) ((BaseListAdapter)contactList.getAdapter()).getItems()){
			if(pcb.isSelected()){
				builder.append(";"+pcb.getPhoneNumber());
			}
		}
		if(builder.toString().equals("")){
			UiUtils.showToast(PersonalInvitePhoneContactActivity.this,"您还未选中好友");
		}else{
			MsgCenterManager.getInstance().requestCommunityInvite(
					groupId,this,this);
		}
	}
	/**
	 * Rebuilds the number list at response time, so changes to the selection while the code was
	 * loading are included. Each number gets a ";" prefix; for example, numbers 111 and 222 give
	 * "smsto:;111;222".
	 */
	private void sendMessage(){
		StringBuilder builder = new StringBuilder();
		for(PhoneContactBean pcb : (List<PhoneContactBean>) ((BaseListAdapter)contactList.getAdapter()).getItems()){
			if(pcb.isSelected()){
				builder.append(";"+pcb.getPhoneNumber());
			}
		}
		Uri uri = Uri.parse("smsto:" + builder);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// NEW_TASK starts the messaging screen in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sms_body", MsgCenterManager.getInstance().buildInviteText(invitationCode, groupName));
		intent.putExtra("cmp", "com.android.mms/.ui.ComposeMessageActivity");
		intent.setData(uri);
		startActivity(intent);
	}
}
