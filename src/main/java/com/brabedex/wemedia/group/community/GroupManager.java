/*
 * Keeps the in-memory list of the current user's joined groups and builds the community API
 * requests, each sent through RequestLauncher with a caller-chosen callback. getInstance refreshes
 * the static currentUid every time it is called, so URLs built from currentUid use the account
 * seen at the most recent getInstance. The joined list is filled by loadRelatedGroups routed back
 * to this class's onResponse, or by replaceGroups. addGroup and removeGroup change both memory and
 * a per-account JSON cache file, whose "group" array is also copied to myGroupsPath on each write.
 * The cache helpers require a signed-in account.
 */
package com.brabedex.wemedia.group.community;

import android.app.Activity;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.EmptyHolder;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManager extends EmptyHolder implements ResponseCallback {
	/**
	 * Cache file locations under StoragePaths.groupDataDir. Every write to the per-account cache
	 * also overwrites myGroupsPath with a copy of the group array.
	 */
	public static final String myGroupsPath = StoragePaths.groupDataDir
			+ "myGroups";
	public static final String recommendsPath = StoragePaths.groupDataDir
			+ "recmmonds";
	public static final String groupsPath = StoragePaths.groupDataDir
			+ "groups";

	/**
	 * Joined groups as GroupInfoBean, each marked with status "1". onResponse assigns a new list
	 * to this field, while replaceGroups, addGroup and removeGroup change the existing list
	 * object.
	 */
	private List groups = new LinkedList();
	private static GroupManager instance = new GroupManager();
	/**
	 * "0" stands for no signed-in account. It is rewritten on each getInstance call and read by
	 * joinGroup, exitGroup, loadAllInfo, loadTopGroups, loadCommunityTurns and the uid-less
	 * loadRelatedGroups.
	 */
	private static String currentUid = "0";
	private GroupInfoBean currentGroup;

	public static GroupManager getInstance() {
		if (AccountManager.getInstance().getBaseAccount() != null) {
			currentUid = AccountManager.getInstance().getUid2();
		} else {
			currentUid = "0";
		}
		return instance;
	}

	public GroupInfoBean getCurrentGroup() {
		return currentGroup;
	}

	public void setCurrentGroup(GroupInfoBean bean) {
		this.currentGroup = bean;
	}

	final public String baseUrl = "http://api.media-host.example/index.php/community/index/";

	private GroupManager() {
	}

	/**
	 * Linear search of the in-memory list by community id. It stays false for every id until the
	 * list has been filled.
	 */
	public boolean isJoined(String id) {
		return findGroup(id, groups) != null;
	}

	public void loadContent(String id, ResponseCallback callback, String since) {
		ApiRequest request = new ApiRequest();

		request.setRequestType(2010);
		StringBuffer requestUrl = new StringBuffer();
		requestUrl
				.append("http://api.media-host.example/index.php/community/content/index?");
		// When since is null, the last parameter is left out and the query begins
		// "?&size=10&id=…". With since "123" and id "42" it reads "?last=123&size=10&id=42".
		if (since != null) {
			requestUrl.append("last=");
			requestUrl.append(since);
		}
		requestUrl.append("&size=");
		requestUrl.append(10);
		requestUrl.append("&id=");
		requestUrl.append(id);

		request.setUrl(requestUrl.toString());
		request.setListener(callback);

		RequestLauncher.executeGet(request);
	}

	public void loadTopicArticles(int topicId, ResponseCallback callback,
			int page) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(2011);
		request.setMethod(page);
		// Pages hold 10 articles, so page 2 asks for begin=20&size=10.
		request.setUrl("http://api.media-host.example/index.php/topic/articles"
				+ "?topic_id=" + topicId + "&begin=" + page * 10
				+ "&size=" + 10);
		request.setListener(callback);
		RequestLauncher.executeGet(request);
	}

	public void loadRelatedGroups(String uid, ResponseCallback listener) {
		// Sends nothing when no one is logged in and no uid is given. A null uid falls back to
		// currentUid. A null listener routes the reply to this class's onResponse, which is the
		// only path here that refreshes the joined list and its cache from the server.
		if (AccountManager.getInstance().isLoggedIn() || uid != null) {
			ApiRequest request = new ApiRequest();
			request.setRequestType(2001);
			request.setUrl("http://api.media-host.example/index.php/community/index/relate?uid="
					+ (uid == null ? currentUid : uid));
			if (listener == null) {
				request.setListener(this);
			} else {
				request.setListener(listener);
			}
			RequestLauncher.executeGet(request);
		}
	}

	public void loadGroupUsers(String cid, ResponseCallback listener, int flag) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(2012);
		// The multiplication binds before string concatenation, so flag 2 yields begin=60 with a
		// page size of 30.
		request.setUrl("http://api.media-host.example/index.php/community/index/community_user_info"
				+ "?&begin="
				+ flag
				* 30
				+ "&size="
				+ 30
				+ "&community_id="
				+ cid
				+ "&uid=" + AccountManager.getInstance().getUid2());
		request.setListener(listener);
		RequestLauncher.executeGet(request);
	}

	public void loadAllInfo(int type, int tag, ResponseCallback callback) {
		ApiRequest apiRequest = new ApiRequest();

		apiRequest.setRequestType(2004);
		apiRequest
				.setUrl("http://api.media-host.example/index.php/community/index/all_info?uid="
						+ currentUid + "&community_type=" + type);
		apiRequest.setListener(callback);
		// The callback must also be a BaseActivity, or the cast throws ClassCastException before
		// the request is sent.
		RequestLauncher.executeWithContext(apiRequest, (BaseActivity) callback);

	}

	/**
	 * Neither joinGroup nor exitGroup changes the local list or the cache. Callers follow up with
	 * addGroup or removeGroup so that isJoined stays accurate.
	 */
	public void joinGroup(String cid, ResponseCallback listener) {
		ApiRequest joinGroupRequest = new ApiRequest();
		joinGroupRequest.setRequestType(2006);
		joinGroupRequest
				.setUrl("http://api.media-host.example/index.php/community/index/to_community?uid="
						+ currentUid + "&community_id=" + cid);
		joinGroupRequest.setListener(listener);

		RequestLauncher.executeGet(joinGroupRequest);
	}

	public void exitGroup(String cid, ResponseCallback listener) {
		ApiRequest joinGroupRequest = new ApiRequest();
		joinGroupRequest.setRequestType(2007);
		joinGroupRequest
				.setUrl("http://api.media-host.example/index.php/community/index/exit_community?uid="
						+ currentUid + "&community_id=" + cid);
		joinGroupRequest.setListener(listener);
		RequestLauncher.executeGet(joinGroupRequest);
	}

	public void loadTopGroups(ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(2003);
		request.setUrl("http://api.media-host.example/index.php/community/index/top_info?uid="
				+ currentUid + "&limit=3");

		request.setListener(callback);
		RequestLauncher.executeGet(request);
	}

	public void applyToGroup(Map params, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();

		request.setRequestType(2008);
		request.setUrl("http://api.media-host.example/index.php/community/index/apply?");
		request.setParamsFromMap(params);
		request.setListener(callback);
		// The callback must be a BaseActivity, because it is cast to an Activity for
		// RequestLauncher.
		RequestLauncher.executeWithActivity(request, (Activity) (BaseActivity) callback);

	}

	public void clearGroups() {
		groups.clear();
	}

	/**
	 * Adds to memory first, then copies selected bean fields into a JSON object and appends it to
	 * the cache. Any exception, including the NullPointerException from having no account, is
	 * printed, and the in-memory add stays in place.
	 */
	public void addGroup(GroupInfoBean bean) {
		groups.add(bean);

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("master_uid", bean.getMaster_uid());
			jsonObject.put("master_name", bean.getMaster_name());
			jsonObject.put("uid", bean.getMaster_uid());

			jsonObject.put("name", bean.getName());
			jsonObject.put("icon_url", bean.getIcon_url());
			jsonObject.put("introduce", bean.getIntroduce());
			jsonObject.put("community_type", bean.getCommunity_type());

			jsonObject.put("member_counts", bean.getMember_counts());

			jsonObject.put("master_icon_url", bean.getMaster_icon_url());
			jsonObject.put("community_id", bean.getCommunity_id());

			appendGroupToCache(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Updates the cache before memory. It returns false when the id is not found, because
	 * findGroup then gives null to remove.
	 */
	public boolean removeGroup(String cid) {
		removeFromCache(cid);
		return groups.remove(findGroup(cid, groups));
	}

	/**
	 * Changes the caller's beans by setting status "1", then copies them into the existing list
	 * object, so references obtained from getGroups stay current.
	 */
	public void replaceGroups(List list) {
		groups.clear();
		for (GroupInfoBean group : ((List<GroupInfoBean>) list)) {
			group.setStatus("1");
		}
		groups.addAll(list);
	}

	/**
	 * An empty list starts an asynchronous reload and returns at once. The first call therefore
	 * gets an empty list, and the reply later puts a new list object in the field, which this
	 * returned reference does not see.
	 */
	public List getGroups() {
		if (groups.size() == 0) {
			loadRelatedGroups(null, this);
		}
		return groups;
	}

	@Override
	public void onResponse(int type, ApiResponse response) {
		try {
			// Only a status-0 reply to request type 2001 is processed. Other types are ignored,
			// and exceptions such as data that is not a JSONArray are printed.
			if (response.getStatus() == 0) {
				switch (type) {
				case 2001:
					JSONArray array = (JSONArray) response.getData();
					// Replaces the field with a fresh list, then writes the raw array to the cache
					// and marks every bean as joined.
					groups = CommonUtils.toBeanList(GroupInfoBean.class, array);
					saveGroupsToCache(array);
					for (GroupInfoBean group : ((List<GroupInfoBean>) groups)) {
						group.setStatus("1");
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a signed-in account: with no base account, getUid throws a NullPointerException, which
	 * the JSONException catch does not handle. Does nothing when the per-account file is absent.
	 * Otherwise it removes the first matching entry and rewrites both the account file and the
	 * myGroupsPath copy.
	 */
	public void removeFromCache(String cid) {

		try {
			File file = new File(AccountManager.dataDir
					+ AccountManager.getInstance().getBaseAccount().getUid());
			if (file.exists()) {
				JSONObject all = CacheFileUtil.readJsonObject(file);

				JSONArray cacheGroups = all.getJSONArray("group");

				for (int i = 0; i < cacheGroups.length(); i++) {
					JSONObject e = cacheGroups.getJSONObject(i);
					String id = CommonUtils.getJsonString(e, "community_id");
					if (id.equals(cid)) {
						// The match is replaced with null in place rather than deleted, so the
						// array keeps its length, and only the first match is affected.
						cacheGroups.put(i, null);
						break;
					}
				}
				all.put("group", cacheGroups);

				CacheFileUtil.writeText(all.toString(0), file);
				CacheFileUtil.writeText(cacheGroups.toString(0), new File(
						myGroupsPath));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has the same account and file preconditions as removeFromCache. It appends the entry, then
	 * rewrites both files.
	 */
	public void appendGroupToCache(JSONObject jsonObject) {
		try {
			File file = new File(AccountManager.dataDir
					+ AccountManager.getInstance().getBaseAccount().getUid());
			if (file.exists()) {
				JSONObject all = CacheFileUtil.readJsonObject(file);
				JSONArray cacheGroups = all.getJSONArray("group");
				cacheGroups.put(jsonObject);
				all.put("group", cacheGroups);

				CacheFileUtil.writeText(all.toString(0), file);
				CacheFileUtil.writeText(cacheGroups.toString(0), new File(
						myGroupsPath));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole cached "group" array with the server's copy. It writes only when the
	 * per-account file already exists. The file read sits outside the try block, so only errors
	 * from building the JSON are caught.
	 */
	public void saveGroupsToCache(JSONArray array) {
		File file = new File(AccountManager.dataDir
				+ AccountManager.getInstance().getBaseAccount().getUid());
		if (file.exists()) {
			JSONObject all = CacheFileUtil.readJsonObject(file);
			try {
				all.put("group", array);
				CacheFileUtil.writeText(all.toString(0), file);
				CacheFileUtil.writeText(array.toString(0), new File(
						myGroupsPath));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first bean whose community id equals the argument, or null when the list is null
	 * or nothing matches. Every bean must have a non-null community id, or the comparison throws a
	 * NullPointerException.
	 */
	public GroupInfoBean findGroup(String string, List groups) {

		if (groups != null) {
			for (GroupInfoBean bean : ((List<GroupInfoBean>) groups)) {
				if (bean.getCommunity_id().equals(string)) {
					return bean;
				}
			}
		}
		return null;
	}

	public void loadCommunityTurns(int type, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();

		request.setRequestType(2002);
		// Uses currentUid, which is "0" when signed out.
		request.setUrl("http://api.media-host.example/index.php/community/index/community_turns"
				+ "?uid=" + currentUid + "&community_type=" + type);

		request.setListener(callback);
		RequestLauncher.executeGet(request);
	}
}
