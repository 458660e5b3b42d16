// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the reader, content screens and comments.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReaderRoutes {

	private ReaderRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "paper/add_click_times":
			Routes.countPaper(c, "read_times");
			return true;
		case "mark/get_paper_mark_count":
			paperMarkCount(c);
			return true;
		case "member/add_favorite":
			favorite(c, true);
			return true;
		case "member/cancel_favorite":
			favorite(c, false);
			return true;
		case "report/submit":
			report(c);
			return true;
		case "comment/index":
			comments(c);
			return true;
		case "comment/post":
			postComment(c);
			return true;
		case "comment/reply":
			reply(c);
			return true;
		case "comment/mark":
			markComment(c);
			return true;
		case "topic/articles":
			topicArticles(c);
			return true;
		default:
			return false;
		}
	}

	/** mark/get_paper_mark_count?paper_id= (legacy): {"status":"0","user":"<the comments and the old marks of the article>"}. */
	private static void paperMarkCount(Call c) throws Exception {
		c.legacyOk("user", String.valueOf(Store.count("comments", "article_id", c.param("paper_id"))
				+ Store.count("marks", "paper_id", c.param("paper_id"))));
	}

	/**
	 * member/add_favorite and member/cancel_favorite ?uid=&article_id=: the post joins (or leaves)
	 * the user's "favorites"; data {"has_fav"}. -2 for an unknown user, -3 for an unknown post.
	 */
	private static void favorite(Call c, boolean add) throws Exception {
		Map<String, Object> user = Store.byId("users", c.uid());
		if (user == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		String id = c.param("article_id");
		if (Store.byId("posts", id) == null) {
			c.fail(-3, "内容不存在", new LinkedHashMap<String, Object>());
			return;
		}
		List<Object> favorites = new ArrayList<Object>();
		for (Object o : Store.list(user, "favorites")) {
			if (!String.valueOf(o).equals(id)) {
				favorites.add(o);
			}
		}
		if (add) {
			favorites.add(id);
		}
		user.put("favorites", favorites);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("has_fav", Boolean.valueOf(add));
		c.ok(data);
	}

	/**
	 * report/submit (POST id, uid, object_type): the report is kept in "reports"; data {}. -2 for
	 * an unknown user, -3 for an unknown post.
	 */
	private static void report(Call c) throws Exception {
		if (Store.byId("users", c.uid()) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (Store.byId("posts", c.param("id")) == null) {
			c.fail(-3, "内容不存在", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		report.put("id", c.param("id"));
		report.put("uid", c.uid());
		report.put("object_type", c.param("object_type"));
		report.put("add_time", Store.now());
		Store.table("reports").add(report);
		c.ok(new LinkedHashMap<String, Object>());
	}

	/**
	 * comment/index?begin=&size=&article_id=: [CommentDataBean] of the post's comments, newest
	 * first, the slice [begin, begin + size).
	 */
	private static void comments(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		List<Map<String, Object>> all = Store.newestFirst(Store.findAll("comments", "article_id", c.param("article_id")),
				"comment_time", "comment_id");
		for (Map<String, Object> comment : Store.page(all, c.intParam("begin", 0), c.intParam("size", 30))) {
			data.add(commentView(comment));
		}
		c.ok(data);
	}

	/**
	 * comment/post (POST article_id, uid, comment): the comment is added to "comments" (id one
	 * past the highest, time now, no likes); data {"comment": CommentDataBean}. -2 for an unknown
	 * user, -3 for an unknown post, -4 for an empty comment.
	 */
	private static void postComment(Call c) throws Exception {
		String uid = c.uid();
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (Store.byId("posts", c.param("article_id")) == null) {
			c.fail(-3, "内容不存在", new LinkedHashMap<String, Object>());
			return;
		}
		if (c.param("comment").trim().equals("")) {
			c.fail(-4, "评论不能为空", new LinkedHashMap<String, Object>());
			return;
		}
		long id = 0;
		for (Map<String, Object> other : Store.table("comments")) {
			id = Math.max(id, Store.toLong(Store.str(other, "comment_id")));
		}
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("comment_id", String.valueOf(id + 1));
		comment.put("article_id", c.param("article_id"));
		comment.put("uid", uid);
		comment.put("comment_content", c.param("comment"));
		comment.put("comment_time", Store.now());
		comment.put("like_times", "0");
		comment.put("replies", new ArrayList<Object>());
		Store.table("comments").add(comment);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("comment", commentView(comment));
		c.ok(data);
	}

	/**
	 * comment/reply (POST article_id, uid, comment_id, to_uid, to_reply_id, content): the reply
	 * joins the comment's "replies" (reply_id one past the highest of all replies, time now);
	 * data: the ReplyDataBean. -2 for an unknown user, -3 for an unknown comment, -4 for an empty
	 * reply.
	 */
	private static void reply(Call c) throws Exception {
		String uid = c.uid();
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> comment = Store.byId("comments", c.param("comment_id"));
		if (comment == null) {
			c.fail(-3, "评论不存在", new LinkedHashMap<String, Object>());
			return;
		}
		if (c.param("content").trim().equals("")) {
			c.fail(-4, "回复不能为空", new LinkedHashMap<String, Object>());
			return;
		}
		long id = 0;
		for (Map<String, Object> other : Store.table("comments")) {
			for (Object r : Store.list(other, "replies")) {
				id = Math.max(id, Store.toLong(String.valueOf(((Map<?, ?>) r).get("reply_id"))));
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("reply_id", String.valueOf(id + 1));
		reply.put("uid", uid);
		reply.put("to_uid", c.param("to_uid"));
		reply.put("to_reply_id", c.param("to_reply_id"));
		reply.put("content", c.param("content"));
		reply.put("add_time", Store.now());
		List<Object> replies = new ArrayList<Object>(Store.list(comment, "replies"));
		replies.add(reply);
		comment.put("replies", replies);
		c.ok(replyView(comment, reply));
	}

	/** comment/mark?comment_id=&uid=: the comment's like_times counts one more; data {"like_times"}; -3 for an unknown comment. */
	private static void markComment(Call c) throws Exception {
		Map<String, Object> comment = Store.byId("comments", c.param("comment_id"));
		if (comment == null) {
			c.fail(-3, "评论不存在", new LinkedHashMap<String, Object>());
			return;
		}
		Store.increment(comment, "like_times");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("like_times", Store.str(comment, "like_times"));
		c.ok(data);
	}

	/** CommentDataBean: the comment's fields, user {userId, name, icon}, reply_times, replies [ReplyDataBean]. */
	static Map<String, Object> commentView(Map<String, Object> comment) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (String field : new String[] { "comment_id", "article_id", "comment_content", "comment_time", "like_times" }) {
			view.put(field, Store.str(comment, field));
		}
		view.put("user", Routes.userView(Store.str(comment, "uid")));
		List<Object> replies = new ArrayList<Object>();
		for (Object r : Store.list(comment, "replies")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> reply = (Map<String, Object>) r;
			replies.add(replyView(comment, reply));
		}
		view.put("reply_times", String.valueOf(replies.size()));
		view.put("replies", replies);
		return view;
	}

	/** ReplyDataBean: reply_id, comment_id, article_id, content, add_time, status, user, to_user (when it has one). */
	static Map<String, Object> replyView(Map<String, Object> comment, Map<String, Object> reply) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("reply_id", Store.str(reply, "reply_id"));
		view.put("comment_id", Store.str(comment, "comment_id"));
		view.put("article_id", Store.str(comment, "article_id"));
		view.put("content", Store.str(reply, "content"));
		view.put("add_time", Store.str(reply, "add_time"));
		view.put("status", "1");
		view.put("user", Routes.userView(Store.str(reply, "uid")));
		if (!Store.str(reply, "to_uid").equals("")) {
			view.put("to_user", Routes.userView(Store.str(reply, "to_uid")));
		}
		return view;
	}

	/**
	 * topic/articles?topic_id=&begin=&size=: data [HomeTopBean] of the posts in the topic
	 * ("topic_id"), newest first, the slice [begin, begin + size); meta {"topic": the topic's
	 * HomeTopBean}. -2 for an unknown topic.
	 */
	private static void topicArticles(Call c) throws Exception {
		Map<String, Object> topic = Store.byId("posts", c.param("topic_id"));
		if (topic == null) {
			c.fail(-2, "专题不存在", new ArrayList<Object>());
			return;
		}
		String viewer = c.uid();
		List<Map<String, Object>> all = Store.newestFirst(Store.findAll("posts", "topic_id", c.param("topic_id")),
				"publish_time", "id");
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> post : Store.page(all, c.intParam("begin", 0), c.intParam("size", 20))) {
			data.add(Routes.postView(post, viewer));
		}
		Map<String, Object> meta = new LinkedHashMap<String, Object>();
		meta.put("topic", Routes.postView(topic, viewer));
		c.ok(data, meta);
	}
}
