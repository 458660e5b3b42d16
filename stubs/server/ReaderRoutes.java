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
			addClickTimes(c);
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
		default:
			return false;
		}
	}

	/**
	 * paper/add_click_times?uid=&paper_id= (legacy): the post's read_times counts one more;
	 * {"status":"0","user":"<read_times>"}, status "1" for an unknown post.
	 */
	private static void addClickTimes(Call c) throws Exception {
		Map<String, Object> post = Store.byId("posts", c.param("paper_id"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (post == null) {
			answer.put("status", "1");
			answer.put("user", "");
		} else {
			Store.increment(post, "read_times");
			answer.put("status", "0");
			answer.put("user", Store.str(post, "read_times"));
		}
		c.legacy(answer);
	}

	/** mark/get_paper_mark_count?paper_id= (legacy): {"status":"0","user":"<the post's comment count>"}. */
	private static void paperMarkCount(Call c) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "0");
		answer.put("user", String.valueOf(Store.count("comments", "article_id", c.param("paper_id"))));
		c.legacy(answer);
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
}
