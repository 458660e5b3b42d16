package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.EmptyHolder;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.PhoneContactBean;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账号接口：密码登录、手机/邮箱注册、短信验证码、绑定手机，以及读取手机通讯录。
 * 结果交给传入的回调（调用方的界面）。
 */
public class AccountApi extends EmptyHolder {

	private static final String memberUrl = "https://api.service.example/index.php/member/";

	private static AccountApi instance = new AccountApi();

	private AccountApi() {
	}

	public static AccountApi getInstance() {
		return instance;
	}

	private void post(int type, String action, List params, ResponseCallback listener) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(type);
		request.setUrl(memberUrl + action);
		request.setParams(params);
		request.setListener(listener);
		RequestLauncher.executeWithActivity(request, (Activity) listener);
	}

	/**
	 * 手机号或邮箱加密码登录（1203）。The URL holds "user_login", so HttpUtil keeps the session
	 * cookie under the uid in meta.login.
	 */
	public void login(String account, String password, ResponseCallback listener) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1203);
		request.setUrl(memberUrl + "user_login?account=" + ApiUrls2.encode(account) + "&password=" + ApiUrls2.encode(password));
		request.setListener(listener);
		RequestLauncher.executeWithContext(request, (BaseActivity) listener);
	}

	/**
	 * 发送短信验证码（1202）。
	 */
	public void sendMobileVerification(String phone, ResponseCallback listener) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1202);
		request.setUrl(memberUrl + "send_mobile_verification?mobile=" + ApiUrls2.encode(phone));
		request.setListener(listener);
		RequestLauncher.executeGet(request);
	}

	/**
	 * 手机号注册（1201）。
	 */
	public void registerByPhone(String phone, String code, String password, ResponseCallback listener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("password", password));
		post(1201, "phone_register2_1", params, listener);
	}

	/**
	 * 手机号注册或绑定到当前账号（1201）。hasPassword tells the server that the password field
	 * holds the account's existing password.
	 */
	public void phoneRegist(String phone, String code, String password, ResponseCallback listener,
			boolean hasPassword) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
		params.add(new BasicNameValuePair("has_password", hasPassword ? "1" : "0"));
		post(1201, "phone_register2_1", params, listener);
	}

	/**
	 * 邮箱注册或绑定到当前账号（1204）。
	 */
	public void submitEmailRegister(String email, String password, ResponseCallback listener,
			boolean hasPassword) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
		params.add(new BasicNameValuePair("has_password", hasPassword ? "1" : "0"));
		post(1204, "email_register", params, listener);
	}

	/**
	 * 修改绑定的邮箱（1205）。
	 */
	public void registerByEmail(String email, String password, ResponseCallback listener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
		post(1205, "modify_email", params, listener);
	}

	/**
	 * 修改绑定的手机号（1207）。
	 */
	public void bindPhone(String phone, String password, String code, ResponseCallback listener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
		post(1207, "bind_phone", params, listener);
	}

	/**
	 * Reads every phone number from the contacts provider, one PhoneContactBean per number,
	 * ordered by name. A contact with a photo gets its contact URI as portrait.
	 */
	public List getContacts() {
		List contacts = new LinkedList();
		ContentResolver resolver = WeMediaApplication.appContext.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.PHOTO_ID },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				long contactId = cursor.getLong(0);
				PhoneContactBean contact = new PhoneContactBean();
				contact.setConcatID(contactId);
				contact.setName(cursor.getString(1));
				contact.setPhoneNumber(cursor.getString(2));
				if (cursor.getLong(3) > 0) {
					contact.setPortraitUri(ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactId));
				}
				contacts.add(contact);
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}
}
