/*
 * Central singleton for the messaging, social, favourites and invite requests. Each method builds
 * a URL on the member or message endpoint with the current uid, tags it with a request type and
 * launches it. When a caller passes no listener, get routes the answer to this object's
 * onResponse. onResponse caches the follow lists and the unread counts and pushes the badge total
 * to MainTabActivity.loginListener. The dirty flag is raised on every cached-list change and
 * cleared only through setDirty or reset, which also empties everything for the next user.
 */
package com.brabedex.wemedia.personalCenter.account;

import com.brabedex.json.ApiUrls2;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.EmptyHolder;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.beans.UnreadInfoBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心：私信、通知、未读数、关注与粉丝、收藏、动态、积分和邀请码。
 * 请求结果交给调用方传入的回调；未传回调的请求由本类自己处理。
 * <p>
 * The two cached user lists keep the names the screens use them by: fansList holds the people
 * the user follows (answer 1103), attentionList holds the user's fans (answer 1104).
 */
public class MsgCenterManager extends EmptyHolder implements ResponseCallback {

	private static final String memberUrl = "http://api.service.example/index.php/member/";
	private static final String messageUrl = "http://api.service.example/index.php/message/";

	private static MsgCenterManager instance = new MsgCenterManager();

	private MsgCenterManager() {
	}

	public static MsgCenterManager getInstance() {
		return instance;
	}

	/**
	 * Replaced wholesale by onResponse and setFansList, so callers holding a list returned earlier
	 * keep the old one.
	 */
	private List fansList = new LinkedList();
	private List attentionList = new LinkedList();
	private UnreadInfoBean unreadInfo = new UnreadInfoBean();
	/**
	 * Raised by addFan, removeFan, pruneNonFollowing and the list answers; only setDirty and reset
	 * clear it.
	 */
	private boolean dirty;
	private boolean refreshing;
	/** Fan count from the fans list's meta, when the server sends one. */
	public int fansCount;
	/** Size of the last fans list this manager loaded itself. */
	public int totalCount;

	private String uid() {
		return AccountManager.getInstance().getUid2();
	}

	/**
	 * A null listener makes this manager the receiver, which is how requestUnreadCount and
	 * clearUnread reach onResponse. Only types 1103, 1104 and 1116 are acted on there; other
	 * answers are dropped.
	 */
	private void get(int type, String url, ResponseCallback listener) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(type);
		request.setUrl(url);
		if (listener == null) {
			request.setListener(this);
		} else {
			request.setListener(listener);
		}
		RequestLauncher.executeGet(request);
	}

	// ---- 关注与粉丝 ----

	/**
	 * 我关注的人（1103）。
	 */
	public void requestAttentionList(int last, ResponseCallback listener) {
		get(1103, memberUrl + "attention_list?uid=" + uid(), listener);
	}

	/**
	 * Uses the same request type as the user's own list, so with a null listener the answer
	 * overwrites the cached followed list with another user's follows.
	 */
	public void requestAttentionListOf(String userId, int last, ResponseCallback listener) {
		get(1103, memberUrl + "attention_list?uid=" + ApiUrls2.encode(userId), listener);
	}

	/**
	 * 我的粉丝（1104）。
	 */
	public void requestFansList(int last, ResponseCallback listener) {
		get(1104, memberUrl + "fans_list?uid=" + uid(), listener);
	}

	/**
	 * Shares type 1104 with the own fans list, so with a null listener it replaces attentionList
	 * and totalCount with another user's fans.
	 */
	public void requestFansListOf(String userId, int last, ResponseCallback listener) {
		get(1104, memberUrl + "fans_list?uid=" + ApiUrls2.encode(userId), listener);
	}

	public void addAttention(String userId, ResponseCallback listener, BaseActivity activity) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1119);
		// Unlike get, the listener is used as given and a null one is not replaced. The target uid
		// is URL-encoded while the own uid goes in raw.
		request.setUrl(memberUrl + "add_attention?uid=" + uid() + "&target_uid=" + ApiUrls2.encode(userId));
		request.setListener(listener);
		RequestLauncher.executeWithContext(request, activity);
	}

	/**
	 * Does not touch fansList; callers keep the cache in step through removeFan.
	 */
	public void cancelAttention(String userId, ResponseCallback listener, BaseActivity activity) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1120);
		request.setUrl(memberUrl + "cancel_attention?uid=" + uid() + "&target_uid=" + ApiUrls2.encode(userId));
		request.setListener(listener);
		RequestLauncher.executeWithContext(request, activity);
	}

	public List getFansList() {
		return fansList;
	}

	/**
	 * Stores the argument reference as is, without copying it, and leaves the dirty flag
	 * unchanged.
	 */
	public void setFansList(LinkedList list) {
		fansList = list;
	}

	public List getAttentionList() {
		return attentionList;
	}

	public void setAttentionList(LinkedList list) {
		attentionList = list;
	}

	/**
	 * Adds a user just followed to the followed list (once).
	 */
	public void addFan(PersonalCardInfo card) {
		// findCard matches by uid, so a card already present is not added twice, yet dirty is
		// raised either way.
		if (findCard(card.getUid()) == null) {
			fansList.add(card);
		}
		dirty = true;
	}

	/**
	 * Drops a user just unfollowed from the followed list.
	 */
	public void removeFan(String userId) {
		// Removes only the first card with that uid, since findCard returns the first match.
		PersonalCardInfo card = findCard(userId);
		if (card != null) {
			fansList.remove(card);
		}
		dirty = true;
	}

	/**
	 * Drops from the followed list every user whose following flag is no longer "1".
	 */
	public void pruneNonFollowing() {
		// Iterator.remove is used because removing through the list during a for-each would throw
		// ConcurrentModificationException. Example: following flags "1", "0" and null leave only
		// the first card, and dirty becomes true.
		Iterator it = fansList.iterator();
		while (it.hasNext()) {
			PersonalCardInfo card = (PersonalCardInfo) it.next();
			if (!"1".equals(card.getFollowing())) {
				it.remove();
				dirty = true;
			}
		}
	}

	private PersonalCardInfo findCard(String userId) {
		for (Object o : fansList) {
			PersonalCardInfo card = (PersonalCardInfo) o;
			// Cards with a null uid never match, and a null userId matches nothing because
			// equals(null) is false.
			if (card.getUid() != null && card.getUid().equals(userId)) {
				return card;
			}
		}
		return null;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	// ---- 收藏 ----

	public void addFavorite(String articleId, ResponseCallback listener) {
		get(1107, memberUrl + "add_favorite?uid=" + uid() + "&article_id=" + ApiUrls2.encode(articleId), listener);
	}

	public void removeFavorite(String articleId, ResponseCallback listener) {
		get(1108, memberUrl + "cancel_favorite?uid=" + uid() + "&article_id=" + ApiUrls2.encode(articleId), listener);
	}

	// ---- 动态与积分 ----

	/**
	 * 我的动态，tab 为 0 全部、1 自己、2 他人；tab 随请求带回（requestTag）。
	 */
	public void requestMineActivities(int lastId, int tab, ResponseCallback listener) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1105);
		request.setUrl(memberUrl + "activities?uid=" + uid() + "&last=" + lastId + "&type=" + tab);
		// The tab travels on the request tag so the answer can be matched to the tab that asked.
		// The listener is passed straight through, so a null one is not replaced by this manager.
		request.setTag(Integer.valueOf(tab));
		request.setListener(listener);
		RequestLauncher.executeGet(request);
	}

	public void requestOtherActivities(String userId, int lastId, ResponseCallback listener) {
		get(1109, memberUrl + "other_activities?uid=" + uid() + "&target_uid=" + ApiUrls2.encode(userId)
				+ "&last=" + lastId, listener);
	}

	public void requestUserScore(ResponseCallback listener) {
		get(1117, memberUrl + "score?uid=" + uid(), listener);
	}

	// ---- 邀请 ----

	public void requestCommunityInvite(int groupId, ResponseCallback listener, BaseActivity activity) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1106);
		// Goes to a different host from memberUrl and messageUrl. groupId is an int, so it needs
		// no encoding.
		request.setUrl("http://api.media-host.example/index.php/community/index/invite?uid=" + uid()
				+ "&community_id=" + groupId);
		request.setListener(listener);
		RequestLauncher.executeWithContext(request, activity);
	}

	public void calibrateInvitation(String code, ResponseCallback listener) {
		get(1118, memberUrl + "calibrate_invitation?uid=" + uid() + "&code=" + ApiUrls2.encode(code), listener);
	}

	/**
	 * 短信和邀请框里的邀请文字。groupName 为空时只邀请下载。
	 */
	public String buildInviteText(String code, String groupName) {
		// A null or empty groupName gives the download-only text. Otherwise, for example, code
		// "AB12" with group "Cats" puts both into the text in brackets.
		if (groupName == null || groupName.equals("")) {
			return "我在碉堡等你！下载碉堡后输入邀请码【" + code + "】有惊喜哦，下载地址：http://www.app.example/down.php?ref=hyyq";
		}
		return "我在碉堡的【" + groupName + "】圈子等你！下载碉堡后输入邀请码【" + code
				+ "】就能加入，下载地址：http://www.app.example/down.php?ref=hyyq";
	}

	/**
	 * 分享到微信的下载文字。
	 */
	public String buildDownloadShareText(String code, String groupName) {
		// Only the ending depends on groupName, which uses the same null-or-empty test as
		// buildInviteText.
		String text = "碉堡邀请：下载碉堡 http://www.app.example/down.php?ref=hyyq ，输入邀请码【" + code + "】";
		if (groupName == null || groupName.equals("")) {
			return text + "有惊喜哦";
		}
		return text + "加入【" + groupName + "】圈子";
	}

	// ---- 私信 ----

	/**
	 * 私信会话列表。
	 */
	public void requestLetterList(ResponseCallback listener, String update) {
		get(1110, messageUrl + "letter_list?uid=" + uid() + "&update=" + ApiUrls2.encode(update), listener);
	}

	/**
	 * Loads the letters with one peer that are newer than the update tag; the server marks them
	 * read (1111).
	 */
	public void markLetterRead(ResponseCallback listener, String peerId, String update) {
		get(1111, messageUrl + "letter_detail?uid=" + uid() + "&friend_uid=" + ApiUrls2.encode(peerId)
				+ "&update=" + ApiUrls2.encode(update), listener);
	}

	/**
	 * Posts form pairs rather than a query string, so the letter content is not placed in the URL.
	 * peerId and update go as plain pair values.
	 */
	public void sendLetter(ResponseCallback listener, String peerId, String content, String update) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid()));
		params.add(new BasicNameValuePair("friend_uid", peerId));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("update", update));
		ApiRequest request = new ApiRequest();
		request.setRequestType(1112);
		request.setUrl(messageUrl + "send_letter");
		request.setParams(params);
		request.setListener(listener);
		RequestLauncher.executePost(request);
	}

	public void deleteLetter(ResponseCallback listener, String peerId, String update) {
		get(1115, messageUrl + "delete_letter?uid=" + uid() + "&friend_uid=" + ApiUrls2.encode(peerId), listener);
	}

	/**
	 * Marks one letter that arrived by push in an open chat as read.
	 */
	public void clearUnread(String friendUid, String letterId) {
		get(1121, messageUrl + "clear_unread?uid=" + uid() + "&friend_uid=" + ApiUrls2.encode(friendUid)
				+ "&id=" + ApiUrls2.encode(letterId), null);
	}

	// ---- 通知与未读数 ----

	/**
	 * direction 0 refreshes from lastId (1114), -1 loads the older page before lastId (1113); a
	 * request from id 0 starts the list afresh (1114).
	 */
	public void requestNotifyList(int lastId, int direction, ResponseCallback listener) {
		get(direction == 0 || lastId == 0 ? 1114 : 1113, messageUrl + "notify_list?uid=" + uid() + "&last=" + lastId
				+ "&direction=" + direction, listener);
	}

	/**
	 * The null listener sends the answer to onResponse case 1116, which rebuilds unreadInfo and
	 * the badge.
	 */
	public void requestUnreadCount() {
		get(1116, messageUrl + "unread_count?uid=" + uid(), null);
	}

	public UnreadInfoBean getUnreadInfo() {
		return unreadInfo;
	}

	/**
	 * Overwrites only the letter count and keeps the last notify count, then recomputes the badge.
	 */
	public void updateLetterCount(int count) {
		unreadInfo.setLetter(String.valueOf(count));
		refreshBadge();
	}

	/**
	 * Shows the unread letters plus notifications on the tab bar badge, or hides it at 0.
	 */
	public void refreshBadge() {
		// Example: letter "3" and notify "2" give 5, so onFailure(5) shows the badge; a total of 0
		// calls onSuccess instead.
		int count = CommonUtils.parseIntSafe(unreadInfo.getLetter())
				+ CommonUtils.parseIntSafe(unreadInfo.getNotify());
		// Does nothing while loginListener is unset, so the count appears only at a later
		// refreshBadge.
		if (MainTabActivity.loginListener != null) {
			if (count > 0) {
				MainTabActivity.loginListener.onFailure(count);
			} else {
				MainTabActivity.loginListener.onSuccess();
			}
		}
	}

	/**
	 * Forgets everything held for the user who logs out.
	 */
	public void reset() {
		// New objects are created instead of calling clear(), so lists handed out earlier keep
		// their contents for whoever still holds them.
		fansList = new LinkedList();
		attentionList = new LinkedList();
		unreadInfo = new UnreadInfoBean();
		fansCount = 0;
		totalCount = 0;
		dirty = false;
		refreshing = false;
	}

	@Override
	public void onResponse(int type, ApiResponse response) {
		try {
			// A non-zero status leaves all caches untouched.
			if (response.getStatus() != 0)
				return;
			switch (type) {
			case 1103:
				// Replaces fansList whole, dropping any cards added with addFan since the last
				// load.
				fansList = CommonUtils.toBeanList(PersonalCardInfo.class, (JSONArray) response.getData());
				dirty = true;
				break;
			case 1104:
				attentionList = CommonUtils.toBeanList(PersonalCardInfo.class, (JSONArray) response.getData());
				// totalCount follows the size of the new list; for example, 20 cards give 20.
				totalCount = attentionList.size();
				dirty = true;
				break;
			case 1116:
				// A fresh bean is built for each answer, so counts missing from this answer do not
				// keep the previous answer's values.
				unreadInfo = new UnreadInfoBean();
				unreadInfo.setJson((JSONObject) response.getData());
				refreshBadge();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
