/*
 * Holds the app's one account state in memory and stores each user's account JSON under its uid.
 * That record goes to a file under dataDir when AppConfig.offlineMode is set, and to the "account"
 * SharedPreferences otherwise. restoreSession and restoreLoginState look in that store for a
 * record whose isLogin is true. restoreSession rebuilds baseAccount and the groups locally.
 * restoreLoginState sends request 1003, whose reply reaches onResponse and then parseAccounts to
 * fill the base and bound accounts. Stored-field edits go through loadAccount, a JSON change and
 * saveAccount, so each edit rewrites the whole record.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.EmptyHolder;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.info.MyAccount;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.mipush.PushSubscriber;
import com.brabedex.wemedia.personalCenter.beans.EmailAccount;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.personalCenter.beans.PhoneAccount;
import com.brabedex.wemedia.personalCenter.beans.QQAccount;
import com.brabedex.wemedia.personalCenter.beans.WeiboAccount;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton that also acts as the default callback for the user-info request started by
 * restoreLoginState.
 */
public class AccountManager extends EmptyHolder implements ResponseCallback {
	/**
	 * In offline mode each account record is one file in this directory, named by the uid alone.
	 */
	public static final String dataDir = StoragePaths.cacheDir + "data/account/";
	/**
	 * Read once when the class loads, so WeMediaApplication.appContext must already be set by
	 * then.
	 */
	public static Context context = WeMediaApplication.appContext;

	private static AccountManager instance = new AccountManager();
			private AccountManager() {
				
	}

	public static AccountManager getInstance() {
		return instance;
	}
	
	/**
	 * A non-null value is what isLoggedIn reports as logged in; logout and parseAccounts replace
	 * it.
	 */
	private PersonalBaseAccount baseAccount;
	private WeiboAccount weiboAccount;
	private QQAccount qqAccount;
	private PhoneAccount phoneAccount;
	private EmailAccount emailAccount;
	private Bitmap avatar;
	private boolean syncing;
	/**
	 * bindAccount and cancelBind read 0 as phone, 1 as weibo, 2 as qq and 3 as email; logout sets
	 * it to -1.
	 */
	private int loginType;
	private boolean notifying;
	/**
	 * Value written into a record that has no "notifyable" key yet.
	 */
	private boolean defaultNotifyable = true;
	private boolean refreshing;
	/**
	 * Set to true only in restoreLoginState, and nothing shown here sets it back to false.
	 */
	private boolean loginSuccess;

	/**
	 * Needs a current baseAccount. In offline mode it checks the file of the current uid and
	 * ignores platformID. Online it looks up platformID as a preference key. Any failure gives
	 * false.
	 */
	public boolean hasSavedAccount(String platformID) {
		try {
			if (baseAccount != null) {
				if (AppConfig.offlineMode) {
					File cache = new File(dataDir + baseAccount.getUid());
					if (cache.exists()) {
						JSONObject o = CacheFileUtil.readJsonObject(cache);
						if (o.has("uid"))
							return true;
					}
				} else {
					String accountjson = context.getSharedPreferences(
							"account", Context.MODE_PRIVATE).getString(
							platformID, null);
					if (accountjson != null) {
						JSONObject a = new JSONObject(accountjson);
						if (a.has("uid"))
							return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns null for a null or empty uid, a missing file or preference entry, or JSON that fails
	 * to parse; callers that edit the result depend on a record already existing.
	 */
	public JSONObject loadAccount(String uid2) {
		try {
			if (uid2 != null && !uid2.equals("")) {
				if (AppConfig.offlineMode) {
					File cache = new File(dataDir + uid2);
					if (cache.exists()) {
						JSONObject o = CacheFileUtil.readJsonObject(cache);
						return o;
					}
				} else {
					String accountjson = context.getSharedPreferences(
							"account", Context.MODE_PRIVATE).getString(uid2,
							"");
					if (!TextUtils.isEmpty(accountjson)) {
						JSONObject o = new JSONObject(accountjson);
						return o;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * getString throws when "uid" is absent; the exception is caught and nothing is written. The
	 * same object is returned in every case, so callers can chain it.
	 */
	public JSONObject saveAccount(JSONObject accountJson) {
		try {
			String uid = accountJson.getString("uid");
			if (uid != null && !uid.equals("")) {
				if (AppConfig.offlineMode) {
					File cache = new File(dataDir + uid);
					CacheFileUtil.writeText(accountJson.toString(), cache);
				} else {
					context.getSharedPreferences("account",
							Context.MODE_PRIVATE).edit()
							.putString(uid, accountJson.toString(0)).commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accountJson;
	}

	/**
	 * Offline mode uses only the newest file; online mode uses the first entry flagged isLogin, in
	 * whatever order the map iterates. It creates a missing directory and then returns. With a
	 * null listener, the response goes to this class's own onResponse.
	 */
	public void restoreLoginState(ResponseCallback listener) {
		try {
			JSONObject loginState = null;
			if (AppConfig.offlineMode) {
				File dir = new File(dataDir);
				if (!dir.exists()) {
					dir.mkdirs();
					return;
				}

				File[] files = dir.listFiles();
				File f = CommonUtils.getNewestFile(files);
				if (f == null) {
					return;
				}

				loginState = CacheFileUtil.readJsonObject(f);
			} else {
					Map<String, ?> info = context.getSharedPreferences("account", Context.MODE_PRIVATE).getAll();
					Object[] weiboAccounts = info.keySet().toArray();
					for (Object key : weiboAccounts) {
						// Every preference value is parsed as JSON; one malformed entry throws and
						// ends the whole scan, with no login restored.
						JSONObject jo = new JSONObject(info.get(key).toString());
						if (jo.has("isLogin") && jo.getBoolean("isLogin")) {
							loginState = jo;
							break;
						}
					}
			}
			
			if (loginState != null
					&& loginState.has("isLogin")
					&& loginState.getBoolean("isLogin")){
				String uidstr = loginState.getString("uid");
				// getInt throws if "login_type" is absent, which happens before loginSuccess is
				// set.
				setLoginType(loginState.getInt("login_type"));
				loginSuccess = true;
				// A non-numeric uid still sets the login type and loginSuccess, but no user-info
				// request is sent.
				if (CommonUtils.isDigits(uidstr)) {
					ApiRequest apiRequest = new ApiRequest();
					apiRequest.setRequestType(1003);
					apiRequest.setUrl("http://api.service.example/index.php/member/load_user_info?uid="+uidstr);
					if (listener == null)
						apiRequest.setListener(this);
					else
						apiRequest.setListener(listener);
					RequestLauncher.executeGet(apiRequest);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从本地恢复已登录的账户。
	 */
	public boolean restoreSession() {
		try {
			JSONObject loginState = null;
			if (!AppConfig.offlineMode) {
				Map<String, ?> info = context.getSharedPreferences("account", Context.MODE_PRIVATE).getAll();
				Object[] weiboAccounts = info.keySet().toArray();
				for (Object object : weiboAccounts) {
					String json = info.get(object).toString();
					JSONObject a = new JSONObject(json);
					if (a.has("isLogin")
							&& a.getBoolean("isLogin")) {
						loginState = a;
						break;
					}
				}
			} else {
				File dir = new File(dataDir);
				if (!dir.exists()) {
					dir.mkdirs();
					return false;
				}

				File[] files = dir.listFiles();
				File f = CommonUtils.getNewestFile(files);
				if (f == null) {
					return false;
				}

				loginState = CacheFileUtil.readJsonObject(f);
			}
			if (loginState != null
					&& loginState.has("isLogin")
					&& loginState.getBoolean("isLogin")){
						setLoginType(CommonUtils.getJsonInt(loginState, "login_type"));
						baseAccount = new PersonalBaseAccount();
						baseAccount.setJson(loginState);
						if(loginState.has("group"))
							GroupManager.getInstance().replaceGroups(CommonUtils.toBeanList(GroupInfoBean.class, loginState.getJSONArray("group")));
						return true;
					}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isLoginSuccess() {
		return loginSuccess;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setWeiboAccount(WeiboAccount account) {
		this.weiboAccount = account;
	}

	public void setQqAccount(QQAccount account) {
		this.qqAccount = account;
	}

	public void setPhoneAccount(PhoneAccount account) {
		this.phoneAccount = account;
	}

	public void setEmailAccount(EmailAccount account) {
		this.emailAccount = account;
	}

	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public void setNotifying(boolean notifying) {
		this.notifying = notifying;
	}

	public void setBaseAccount(PersonalBaseAccount baseAccount) {
		this.baseAccount = baseAccount;
	}

	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public PersonalBaseAccount getBaseAccount() {
		return baseAccount;
	}

	public QQAccount getQqAccount() {
		return qqAccount;
	}

	public WeiboAccount getWeiboAccount() {
		return weiboAccount;
	}

	public PhoneAccount getPhoneAccount() {
		return phoneAccount;
	}

	public EmailAccount getEmailAccount() {
		return emailAccount;
	}

	public Bitmap getAvatar() {
		return avatar;
	}

	public boolean isSyncing() {
		return syncing;
	}

	public int getLoginType() {
		return loginType;
	}

	public boolean isNotifying() {
		return notifying;
	}

	/**
	 * Based only on baseAccount, so a restored session counts even before the server replies.
	 */
	public boolean isLoggedIn() {
		return baseAccount != null;
	}

	/**
	 * 保存个人资料。
	 * 
	 * @param account
	 */
	public void saveLoginAccount(PersonalBaseAccount account) {
		try {
			String uid = account.getUid();
			if (uid != null && !uid.equals("")) {
				JSONObject json = loadAccount(account.getUid());
				if (json == null)
					json = account.getJson();

				json.put("isLogin", true);
				json.put("login_type", account.getJson().getInt("login_type"));
				saveAccount(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户统计数据。
	 */
	public void saveUserCounts(PersonalBaseAccount base2) {
		try {
			JSONObject json = loadAccount(base2.getUid());

			json.put("activity_num", base2.getActivity_num());
			json.put("fans_counts", base2.getFans_counts());
			json.put("attentions_counts", base2.getAttentions_counts());
			saveAccount(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置登录状态。
	 */
	public void setLoginState(String uid, boolean islogin) {
		try {
			JSONObject login = loadAccount(uid);
			login.put("isLogin", islogin);
			saveAccount(login);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing while logged out.
	 */
	public void setNotifyEnabled(boolean enabled) {
		try {
			if (baseAccount != null) {
				JSONObject json = loadAccount(baseAccount.getUid());
				json.put("notifyable", enabled);
				saveAccount(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A record without the key gets defaultNotifyable written back and the method returns true.
	 * Being logged out or having no stored record gives false, and a JSON error gives true.
	 */
	public boolean isNotifyEnabled() {
		try {
			if (baseAccount != null) {
				JSONObject json = loadAccount(baseAccount.getUid());
				if (json != null) {
					if (json.has("notifyable")) {
						return json.getBoolean("notifyable");
					} else {
						json.put("notifyable", defaultNotifyable);
						saveAccount(json);
						return true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}

		return false;
	}

	/**
	 * The login flag is cleared before baseAccount is nulled, because it needs the uid. Cookies,
	 * avatar, message center, login type and groups are reset even when no account was loaded.
	 */
	public void logout() {
		try {
			HttpUtil.clearCookies();
			if (baseAccount != null) {
				setLoginState(baseAccount.getUid(), false);
				PushSubscriber.unsubscribeAll();
				baseAccount = null;
				phoneAccount = null;
				weiboAccount = null;
				qqAccount = null;
				emailAccount = null;
			}

			avatar = null;
			MsgCenterManager.getInstance().reset();
			setLoginType(-1);
			GroupManager.getInstance().clearGroups();
			// Hides the tab bar's unread badge.
			MainTabActivity.loginListener.onSuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新账户的单个字段。
	 */
	public void updateAccountField(String key, String value) {
		try {
			JSONObject jsonObj = loadAccount(baseAccount.getUid());
			jsonObj.put(key, value);
			saveAccount(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the counters saved by saveUserCounts from the stored record back into baseAccount,
	 * one key at a time, only where each key exists.
	 */
	public void refreshUserCounts() {
		try {
		JSONObject	jsonObj = loadAccount(baseAccount.getUid());

			if(jsonObj.has("activity_num"))
				baseAccount.setActivity_num(CommonUtils.getJsonString(jsonObj, "activity_num"));
			if(jsonObj.has("fans_counts"))
				baseAccount.setFans_counts(CommonUtils.getJsonString(jsonObj, "fans_counts"));
			if(jsonObj.has("attentions_counts"))
				baseAccount.setAttentions_counts(CommonUtils.getJsonString(jsonObj, "attentions_counts"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logged-out callers get "0" rather than null.
	 */
	public String getUid2() {
		return baseAccount != null ? baseAccount.getUid() : "0";
	}

	@Override
	public void onResponse(int reqType, ApiResponse response) {
		switch (reqType) {
		case 1003:
			try {
				if (response.getStatus() != 0)
					return;
				parseAccounts((JSONArray) response.getData());
				GroupManager.getInstance().loadRelatedGroups(null,null);
				MsgCenterManager.getInstance().requestFansList(-1, null);
				MsgCenterManager.getInstance().requestAttentionList(-1, (ResponseCallback) null);
				MsgCenterManager.getInstance().requestUnreadCount();
				// Points tab slot 3 at the personal main screen now that the user info has loaded.
				MainTabActivity.instance.tabActivityClasses[3] = "com.brabedex.wemedia.personalCenter.views.PersonalMainActivity";
				PushSubscriber.subscribeTopics();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * listener must be a BaseActivity, because it is cast to one to launch the request.
	 */
	public void updateMessageSettings(ResponseCallback listener, List params) {
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setRequestType(1004);
		apiRequest.setUrl("http://api.service.example/index.php/member/alter_message");
		apiRequest.setListener(listener);
		apiRequest.setParams(params);
		RequestLauncher.executeWithActivity(apiRequest,(Activity)(BaseActivity)listener);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context, not
	 * from an activity.
	 */
	public void openLoginPage() {
		Intent intent = new Intent(WeMediaApplication.appContext,
				PersonalCenterLoginActivity.class);
		intent.putExtra("is_poup", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		WeMediaApplication.appContext.startActivity(intent);
	}

	/**
	 * 解析用户信息数组：带 social_type 的是绑定的第三方账号，其余为基本账号。
	 */
	public void parseAccounts(JSONArray jo) {

		try {
			 for (int i = 0; i < jo.length(); i++) {
				 JSONObject item = jo.getJSONObject(i);

				if (item.has("social_type")) {
					int type = item.getInt("social_type");
					if (type == 1) {
						weiboAccount = new WeiboAccount();
						weiboAccount.setJson(item);// 设置微博
					} else if (type == 2) {
						qqAccount = new QQAccount();
						qqAccount.setJson(item);// 设置qq
					}
				} else {

					baseAccount = new PersonalBaseAccount();
					baseAccount.setJson(item);// 设置基本账号
					
					// The counters from the response are stored now, so refreshUserCounts can use
					// them later.
					saveUserCounts(baseAccount);
					
					MyAccount ma = new MyAccount();
					ma.setAvatar(baseAccount.getUser_head_img());
					ma.setId(Integer.parseInt(baseAccount.getUid()));
					ma.setNickname(baseAccount.getNickname());
					ma.setVerified(true);
					AccountHolder.setAccount(ma);
					
					// The phone account is built from just the mobile and the uid, and only when
					// the number passes the check.
					if (item.has("mobile")
							&& CommonUtils.isPhoneNumber(item
									.getString("mobile"))) {
						phoneAccount = new PhoneAccount();
						JSONObject json = new JSONObject();
						json.put("mobile",
								item.getString("mobile"));
						json.put("uid", baseAccount.getUid());
						phoneAccount.setJson(json);
					}	 
					Logger.printLog("accountData=="+item.toString());
					Logger.printLog("accountData.has(Constant.EMAIL)"+item.has("email"));
					Logger.printLog("accountData.has(Constant.EMAIL)==="+CommonUtils.isEmail(item.optString("email")));
					// Same pattern as the phone account, applied to a valid email address.
					if (item.has("email")&& CommonUtils.isEmail(item.getString("email"))) {
						emailAccount = new EmailAccount();
						JSONObject json = new JSONObject();
						json.put("email",
								item.getString("email"));
						json.put("uid", baseAccount.getUid());
						emailAccount.setJson(json);
						Logger.printLog("emailAccount===="+emailAccount.getEmail());
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the JSON has no uid, the current base account's uid is filled in. The bound data is
	 * stored as a nested object under "phone", "weibo", "qq" or "email" in the user's record. Any
	 * other loginType still writes under "phone" but sets no in-memory account.
	 */
	public void bindAccount(JSONObject jsonObject, int loginType) {
		try {
			String uid = CommonUtils.getJsonString(jsonObject, "uid");
			if (uid == null || uid.equals("")) {
				uid = AccountManager.getInstance().getBaseAccount().getUid();
				jsonObject.put("uid", uid);
			}

			if (uid != null && !uid.equals("")) {
				JSONObject user = loadAccount(uid);
				String subTag = "phone";
				if (loginType == 0) {
					PhoneAccount pa = new PhoneAccount();
					pa.setJson(jsonObject);
					setPhoneAccount(pa);
				} else if (loginType == 1) {
					subTag = "weibo";
					WeiboAccount wa = new WeiboAccount();
					wa.setJson(jsonObject);
					setWeiboAccount(wa);
				} else if (loginType == 2) {
					subTag = "qq";
					QQAccount qa = new QQAccount();
					qa.setJson(jsonObject);
					setQqAccount(qa);
				}else if (loginType == 3) {
					subTag = "email";
					EmailAccount pe = new EmailAccount();
					pe.setJson(jsonObject);
					setEmailAccount(pe);
				}

				user.put(subTag, jsonObject);
				saveAccount(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * socialType picks what is sent as the account: the mobile number, the weibo or qq token, or
	 * the email address. Any other value sends an empty string. Request 1005's reply goes to
	 * listener.
	 */
	public void cancelBind(int socialType,ResponseCallback listener){
		String account = "";
		if(socialType == 0){
			account =  phoneAccount.getMobile();
		}else if(socialType == 1){
			account =  weiboAccount.getAuth_token();
		}else if(socialType == 2) {
			account =  qqAccount.getAuth_token();
		}else if(socialType == 3) {
			account =  emailAccount.getEmail();
		}
		
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setRequestType(1005);
		apiRequest.setUrl("https://api.service.example/index.php/member/cancel_bind_register?uid=" +
		baseAccount.getUid()+"&account="+account+"&social_type=" + socialType);
		apiRequest.setListener(listener);
		RequestLauncher.executeGet(apiRequest);
		
	}

}
