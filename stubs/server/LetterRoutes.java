// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// private letters and notifications.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LetterRoutes {

	private LetterRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "message/letter_list":
			letterList(c);
			return true;
		case "message/letter_detail":
			letterDetail(c);
			return true;
		case "message/send_letter":
			sendLetter(c);
			return true;
		case "message/delete_letter":
			deleteLetter(c);
			return true;
		case "message/clear_unread":
			clearUnread(c);
			return true;
		case "message/notify_list":
			notifyList(c);
			return true;
		default:
			return false;
		}
	}

	/**
	 * message/letter_list?uid=: {"list": one LetterBean per conversation (its newest letter, with
	 * unread_num = the peer's unread letters to uid)}, newest conversation first.
	 */
	private static void letterList(Call c) throws Exception {
		String uid = c.uid();
		Map<String, Map<String, Object>> heads = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> letter : Store.newestFirst(Store.table("letters"), "add_time", "id")) {
			String peer = peer(letter, uid);
			if (peer != null && !heads.containsKey(peer)) {
				heads.put(peer, letter);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Map<String, Object>> head : heads.entrySet()) {
			Map<String, Object> view = letterView(head.getValue(), uid);
			view.put("unread_num", String.valueOf(unreadFrom(head.getKey(), uid)));
			list.add(view);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", list);
		c.ok(data);
	}

	/**
	 * message/letter_detail?uid=&friend_uid=&update=: the conversation's letters with an id above
	 * the update tag, oldest first; the peer's letters to uid are read now. {"list", "unread_num":
	 * uid's unread letters left, "update": the conversation's highest letter id (the request's tag
	 * when there is none)}.
	 */
	private static void letterDetail(Call c) throws Exception {
		String uid = c.uid();
		String friend = c.param("friend_uid");
		for (Map<String, Object> letter : Store.table("letters")) {
			if (friend.equals(peer(letter, uid)) && Store.str(letter, "uid").equals(friend)
					&& Store.str(letter, "is_read").equals("0")) {
				letter.put("is_read", "1");
				letter.put("read_time", Store.now());
			}
		}
		Map<String, Object> data = conversation(uid, friend, c.param("update"));
		int unread = 0;
		for (Map<String, Object> letter : Store.findAll("letters", "friend_uid", uid)) {
			if (Store.str(letter, "is_read").equals("0")) {
				unread++;
			}
		}
		data.put("unread_num", Integer.valueOf(unread));
		c.ok(data);
	}

	/**
	 * message/send_letter (POST uid, friend_uid, content, update): the letter is kept unread in
	 * "letters"; {"update", "list"} as letter_detail, the new letter among them. -2 for an unknown
	 * user, -3 for an unknown peer (data {}).
	 */
	private static void sendLetter(Call c) throws Exception {
		String uid = c.uid();
		String friend = c.param("friend_uid");
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (Store.byId("users", friend) == null) {
			c.fail(-3, "用户不存在", new LinkedHashMap<String, Object>());
			return;
		}
		long id = 0;
		for (Map<String, Object> l : Store.table("letters")) {
			id = Math.max(id, Store.toLong(Store.str(l, "id")));
		}
		Map<String, Object> letter = new LinkedHashMap<String, Object>();
		letter.put("id", String.valueOf(id + 1));
		letter.put("uid", uid);
		letter.put("friend_uid", friend);
		letter.put("content", c.param("content"));
		letter.put("add_time", Store.now());
		letter.put("is_read", "0");
		Store.table("letters").add(letter);
		c.ok(conversation(uid, friend, c.param("update")));
	}

	/**
	 * message/delete_letter?uid=&friend_uid=: the conversation is gone for uid (its letters list
	 * uid in "deleted"); the peer keeps it. data {}.
	 */
	private static void deleteLetter(Call c) throws Exception {
		String uid = c.uid();
		String friend = c.param("friend_uid");
		for (Map<String, Object> letter : Store.table("letters")) {
			if (friend.equals(peer(letter, uid))) {
				List<Object> deleted = new ArrayList<Object>(Store.list(letter, "deleted"));
				deleted.add(uid);
				letter.put("deleted", deleted);
			}
		}
		c.ok(new LinkedHashMap<String, Object>());
	}

	/** message/clear_unread?uid=&friend_uid=&id=: the peer's letter id to uid is read. data {}. */
	private static void clearUnread(Call c) throws Exception {
		Map<String, Object> letter = Store.byId("letters", c.param("id"));
		if (letter != null && Store.str(letter, "friend_uid").equals(c.uid())
				&& Store.str(letter, "uid").equals(c.param("friend_uid"))) {
			letter.put("is_read", "1");
			letter.put("read_time", Store.now());
		}
		c.ok(new LinkedHashMap<String, Object>());
	}

	/**
	 * message/notify_list?uid=&last=&direction=: {"main": 10 PersonalNotifyBeans, newest first,
	 * "last": the lowest id among them (the request's last when none)}. direction -1 pages on below
	 * last (from the newest when last is 0); direction 0 is the newest page. The user's notifies are
	 * read now.
	 */
	private static void notifyList(Call c) throws Exception {
		String uid = c.uid();
		long last = c.intParam("last", 0);
		boolean older = c.param("direction").equals("-1");
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> notify : Store.newestFirst(Store.findAll("notifies", "uid", uid), "id", "id")) {
			long id = Store.toLong(Store.str(notify, "id"));
			if (page.size() < 10 && (!older || last == 0 || id < last)) {
				page.add(notify);
				last = id;
			}
		}
		List<Object> main = new ArrayList<Object>();
		for (Map<String, Object> notify : page) {
			main.add(notifyView(notify, uid));
		}
		for (Map<String, Object> notify : Store.findAll("notifies", "uid", uid)) {
			notify.put("is_read", "1");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("main", main);
		data.put("last", Long.valueOf(last));
		c.ok(data);
	}

	/** The other party of a letter that uid sent or received and has not deleted; null otherwise. */
	private static String peer(Map<String, Object> letter, String uid) {
		if (Store.contains(Store.list(letter, "deleted"), uid)) {
			return null;
		}
		if (Store.str(letter, "uid").equals(uid)) {
			return Store.str(letter, "friend_uid");
		}
		return Store.str(letter, "friend_uid").equals(uid) ? Store.str(letter, "uid") : null;
	}

	private static int unreadFrom(String peer, String uid) {
		int n = 0;
		for (Map<String, Object> letter : Store.findAll("letters", "uid", peer)) {
			if (Store.str(letter, "friend_uid").equals(uid) && Store.str(letter, "is_read").equals("0")) {
				n++;
			}
		}
		return n;
	}

	/** {"list": the letters between uid and friend with an id above update, oldest first, "update"}. */
	private static Map<String, Object> conversation(String uid, String friend, String update) {
		long after = Store.toLong(update);
		List<Map<String, Object>> letters = Store.newestFirst(Store.table("letters"), "id", "id");
		List<Object> list = new ArrayList<Object>();
		long newest = after;
		for (int i = letters.size() - 1; i >= 0; i--) {
			Map<String, Object> letter = letters.get(i);
			long id = Store.toLong(Store.str(letter, "id"));
			if (friend.equals(peer(letter, uid)) && id > after) {
				list.add(letterView(letter, uid));
				newest = id;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", list);
		data.put("update", newest == after ? update : String.valueOf(newest));
		return data;
	}

	/** LetterBean of a letter as uid sees it: is_sent "1" for uid's own, user = uid, friend = the peer. */
	private static Map<String, Object> letterView(Map<String, Object> letter, String uid) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (String field : new String[] { "id", "content", "add_time", "is_read", "read_time" }) {
			view.put(field, Store.str(letter, field));
		}
		view.put("is_sent", Store.str(letter, "uid").equals(uid) ? "1" : "0");
		view.put("object_type", "14");
		view.put("user", Routes.userView(uid));
		view.put("friend", Routes.userView(peer(letter, uid)));
		return view;
	}

	/**
	 * PersonalNotifyBean: the notify's fields, object_type 15, from_user, the article (HomeTopBean),
	 * the comment (its comment_id, else from_uid's newest comment on the article) and the reply
	 * (ReplyDataBean of the notify's "reply") when there are.
	 */
	private static Map<String, Object> notifyView(Map<String, Object> notify, String uid) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (String field : new String[] { "id", "op_type", "content", "add_time", "is_read" }) {
			view.put(field, Store.str(notify, field));
		}
		view.put("object_type", "15");
		view.put("from_user", Routes.userView(Store.str(notify, "from_uid")));
		Map<String, Object> post = Store.byId("posts", Store.str(notify, "article_id"));
		if (post != null) {
			view.put("article", Routes.postView(post, uid));
		}
		Map<String, Object> comment = Store.byId("comments", Store.str(notify, "comment_id"));
		if (comment == null && post != null) {
			for (Map<String, Object> other : Store.newestFirst(Store.findAll("comments", "article_id",
					Store.str(post, "id")), "comment_time", "comment_id")) {
				if (comment == null && Store.str(other, "uid").equals(Store.str(notify, "from_uid"))) {
					comment = other;
				}
			}
		}
		if (comment != null) {
			Map<String, Object> commentView = new LinkedHashMap<String, Object>();
			for (String field : new String[] { "comment_id", "article_id", "comment_content", "comment_time", "like_times" }) {
				commentView.put(field, Store.str(comment, field));
			}
			commentView.put("user", Routes.userView(Store.str(comment, "uid")));
			view.put("comment", commentView);
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> reply = (Map<String, Object>) notify.get("reply");
		if (reply != null) {
			Map<String, Object> replyView = new LinkedHashMap<String, Object>();
			replyView.put("reply_id", Store.str(reply, "reply_id"));
			replyView.put("comment_id", Store.str(comment, "comment_id"));
			replyView.put("article_id", Store.str(comment, "article_id"));
			replyView.put("content", Store.str(reply, "content"));
			replyView.put("add_time", Store.str(notify, "add_time"));
			replyView.put("user", Routes.userView(Store.str(reply, "uid")));
			replyView.put("to_user", Routes.userView(Store.str(reply, "to_uid")));
			view.put("reply", replyView);
		}
		return view;
	}
}
