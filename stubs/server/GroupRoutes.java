// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// groups and search.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupRoutes {

	private GroupRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "community/index/community_turns":
			bannerGroups(c);
			return true;
		case "community/index/top_info":
			topGroups(c);
			return true;
		case "community/index/all_info":
			allGroups(c);
			return true;
		case "community/content/index":
			groupContent(c);
			return true;
		case "community/index/to_community":
			joinGroup(c);
			return true;
		case "community/index/exit_community":
			exitGroup(c);
			return true;
		case "community/index/community_user_info":
			groupMembers(c);
			return true;
		case "community/index/apply":
			applyGroup(c);
			return true;
		case "search/get_popular_keywords":
			popularKeywords(c);
			return true;
		case "search/search_articles":
			searchArticles(c);
			return true;
		case "search/get_popular_communitys":
			popularGroups(c);
			return true;
		case "search/search_communitys":
			searchGroups(c);
			return true;
		case "search/search_users":
			searchUsers(c);
			return true;
		default:
			return false;
		}
	}

	/**
	 * community/index/community_turns?uid=&community_type=: [GroupInfoBean] of the groups that have
	 * a banner_img, of that type (every type for -1 or none).
	 */
	private static void bannerGroups(Call c) throws Exception {
		String type = c.param("community_type");
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> group : Store.table("groups")) {
			if (!Store.str(group, "banner_img").equals("")
					&& (type.equals("") || type.equals("-1") || type.equals(Store.str(group, "community_type")))) {
				data.add(Routes.groupView(group, c.uid()));
			}
		}
		c.ok(data);
	}

	/**
	 * community/index/top_info?uid=&limit=: one GroupCircleHomeBean {name, type, result} per
	 * "community_types" record that has groups, result = its first limit groups, most members first.
	 */
	private static void topGroups(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> type : Store.table("community_types")) {
			List<Object> result = new ArrayList<Object>();
			for (Map<String, Object> group : Store.page(byMembers(ofType(Store.str(type, "type"))), 0, c.intParam("limit", 3))) {
				result.add(Routes.groupView(group, c.uid()));
			}
			if (result.isEmpty()) {
				continue;
			}
			Map<String, Object> section = new LinkedHashMap<String, Object>();
			section.put("name", Store.str(type, "name"));
			section.put("type", Store.str(type, "type"));
			section.put("result", result);
			data.add(section);
		}
		c.ok(data);
	}

	/**
	 * community/index/all_info?uid=&community_type=[&begin=&size=]: [GroupInfoBean] of that type,
	 * most members first, from begin (0) on, size of them (all when the request names none).
	 */
	private static void allGroups(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		List<Map<String, Object>> groups = byMembers(ofType(c.param("community_type")));
		for (Map<String, Object> group : Store.page(groups, c.intParam("begin", 0), c.intParam("size", groups.size()))) {
			data.add(Routes.groupView(group, c.uid()));
		}
		c.ok(data);
	}

	/**
	 * community/content/index?[last=]&size=&id=: {"main": the group's posts (not those in a topic),
	 * newest first, size of them after the post whose id is last, "last": the id of the page's last
	 * post (the given last when the page is empty)}.
	 */
	private static void groupContent(Call c) throws Exception {
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : Store.newestFirst(Store.findAll("posts", "community_id", c.param("id")), "publish_time", "id")) {
			if (Store.str(post, "topic_id").equals("")) {
				posts.add(post);
			}
		}
		int begin = 0;
		for (int i = 0; i < posts.size(); i++) {
			if (Store.str(posts.get(i), "id").equals(c.param("last"))) {
				begin = i + 1;
			}
		}
		List<Object> main = new ArrayList<Object>();
		String last = c.param("last");
		for (Map<String, Object> post : Store.page(posts, begin, c.intParam("size", 10))) {
			main.add(Routes.postView(post, c.uid()));
			last = Store.str(post, "id");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("main", main);
		data.put("last", last);
		c.ok(data);
	}

	/**
	 * community/index/to_community?uid=&community_id=: the group joins the user's "groups"; -2 for
	 * an unknown user, -3 for an unknown group, -4 when already joined (data {}).
	 */
	private static void joinGroup(Call c) throws Exception {
		Map<String, Object> user = memberOf(c);
		if (user == null) {
			return;
		}
		String id = c.param("community_id");
		List<Object> groups = new ArrayList<Object>(Store.list(user, "groups"));
		if (Store.contains(groups, id)) {
			c.fail(-4, "已经加入该圈子", new LinkedHashMap<String, Object>());
			return;
		}
		groups.add(id);
		user.put("groups", groups);
		c.ok(new LinkedHashMap<String, Object>());
	}

	/**
	 * community/index/exit_community?uid=&community_id=: the group leaves the user's "groups"; -2
	 * for an unknown user, -3 for an unknown group, -4 when not joined (data {}).
	 */
	private static void exitGroup(Call c) throws Exception {
		Map<String, Object> user = memberOf(c);
		if (user == null) {
			return;
		}
		List<Object> groups = new ArrayList<Object>();
		for (Object id : Store.list(user, "groups")) {
			if (!String.valueOf(id).equals(c.param("community_id"))) {
				groups.add(id);
			}
		}
		if (groups.size() == Store.list(user, "groups").size()) {
			c.fail(-4, "未加入该圈子", new LinkedHashMap<String, Object>());
			return;
		}
		user.put("groups", groups);
		c.ok(new LinkedHashMap<String, Object>());
	}

	/** The request's user when both it and the group exist; else answers -2 / -3 and gives null. */
	private static Map<String, Object> memberOf(Call c) throws Exception {
		Map<String, Object> user = Store.byId("users", c.uid());
		if (user == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return null;
		}
		if (Store.byId("groups", c.param("community_id")) == null) {
			c.fail(-3, "圈子不存在", new LinkedHashMap<String, Object>());
			return null;
		}
		return user;
	}

	/**
	 * community/index/community_user_info?begin=&size=&community_id=&uid=: [PersonalCardInfo] of the
	 * group's members, from begin, size of them.
	 */
	private static void groupMembers(Call c) throws Exception {
		List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : Store.table("users")) {
			if (Store.contains(Store.list(user, "groups"), c.param("community_id"))) {
				members.add(user);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> user : Store.page(members, c.intParam("begin", 0), c.intParam("size", 30))) {
			data.add(cardView(user, c.uid()));
		}
		c.ok(data);
	}

	/**
	 * community/index/apply (POST name, desc, contact, uid): the application is kept in
	 * "group_applications" (status "0", waiting); -2 for an unknown user, -1 for an empty field.
	 */
	private static void applyGroup(Call c) throws Exception {
		if (Store.byId("users", c.uid()) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (c.param("name").equals("") || c.param("desc").equals("") || c.param("contact").equals("")) {
			c.fail(-1, "请填写完整的申请信息", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> apply = new LinkedHashMap<String, Object>();
		apply.put("id", String.valueOf(Store.table("group_applications").size() + 1));
		apply.put("uid", c.uid());
		apply.put("name", c.param("name"));
		apply.put("desc", c.param("desc"));
		apply.put("contact", c.param("contact"));
		apply.put("status", "0");
		apply.put("add_time", Store.now());
		Store.table("group_applications").add(apply);
		c.ok(new LinkedHashMap<String, Object>());
	}

	/**
	 * search/get_popular_keywords?size=&type=: the keywords of that type in "keywords", most
	 * searched ("times") first, size of them (an array of strings).
	 */
	private static void popularKeywords(Call c) throws Exception {
		List<Map<String, Object>> keywords = new ArrayList<Map<String, Object>>(Store.findAll("keywords", "type", c.param("type")));
		Collections.sort(keywords, new ByCount("times"));
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> keyword : Store.page(keywords, 0, c.intParam("size", 10))) {
			data.add(Store.str(keyword, "keyword"));
		}
		c.ok(data);
	}

	/**
	 * search/search_articles?keyword=&start=&rows=: [HomeTopBean] of the posts whose title or
	 * des holds the keyword, newest first, rows of them from start.
	 */
	private static void searchArticles(Call c) throws Exception {
		String keyword = c.param("keyword");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : Store.newestFirst(Store.table("posts"), "publish_time", "id")) {
			if (!keyword.equals("") && (Store.str(post, "title").contains(keyword) || Store.str(post, "des").contains(keyword))) {
				found.add(post);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> post : Store.page(found, c.intParam("start", 0), c.intParam("rows", 10))) {
			data.add(Routes.postView(post, c.uid()));
		}
		c.ok(data);
	}

	/** search/get_popular_communitys?size=: [GroupInfoBean], most members first, size of them. */
	private static void popularGroups(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> group : Store.page(byMembers(Store.table("groups")), 0, c.intParam("size", 10))) {
			data.add(Routes.groupView(group, c.uid()));
		}
		c.ok(data);
	}

	/** search/search_communitys?keyword=: [GroupInfoBean] of the groups whose name or introduce holds it. */
	private static void searchGroups(Call c) throws Exception {
		String keyword = c.param("keyword");
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> group : Store.table("groups")) {
			if (!keyword.equals("") && (Store.str(group, "name").contains(keyword) || Store.str(group, "introduce").contains(keyword))) {
				data.add(Routes.groupView(group, c.uid()));
			}
		}
		c.ok(data);
	}

	/**
	 * search/search_users?keyword=[&community_id=]: [PersonalCardInfo] of the users whose nickname
	 * holds the keyword (members of that group only, when given).
	 */
	private static void searchUsers(Call c) throws Exception {
		String keyword = c.param("keyword");
		String group = c.param("community_id");
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> user : Store.table("users")) {
			if (!keyword.equals("") && Store.str(user, "nickname").contains(keyword)
					&& (group.equals("") || Store.contains(Store.list(user, "groups"), group))) {
				data.add(cardView(user, c.uid()));
			}
		}
		c.ok(data);
	}

	// ---- helpers ----

	/** The groups of a community_type. */
	private static List<Map<String, Object>> ofType(String type) {
		return Store.findAll("groups", "community_type", type);
	}

	/** Groups sorted by their member count, most first (ties keep their order). */
	private static List<Map<String, Object>> byMembers(List<Map<String, Object>> groups) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(groups);
		Collections.sort(sorted, new ByMembers());
		return sorted;
	}

	private static class ByMembers implements Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return Long.compare(members(b), members(a));
		}

		private static long members(Map<String, Object> group) {
			return Store.toLong(Store.str(Routes.groupView(group, "0"), "member_counts"));
		}
	}

	private static class ByCount implements Comparator<Map<String, Object>> {
		private final String field;

		ByCount(String field) {
			this.field = field;
		}

		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return Long.compare(Store.toLong(Store.str(b, field)), Store.toLong(Store.str(a, field)));
		}
	}

	/**
	 * PersonalCardInfo: uid, nickname, user_head_img, user_signature, the counters, followed /
	 * following "1" when the viewer follows the user / the user follows the viewer.
	 */
	static Map<String, Object> cardView(Map<String, Object> user, String viewer) {
		String uid = Store.str(user, "uid");
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("uid", uid);
		view.put("nickname", Store.str(user, "nickname"));
		view.put("user_head_img", Store.str(user, "user_head_img"));
		view.put("user_signature", Store.str(user, "user_signature"));
		view.put("attentions_counts", String.valueOf(Store.count("follows", "uid", uid)));
		view.put("fans_counts", String.valueOf(Store.count("follows", "target_uid", uid)));
		view.put("activity_num", String.valueOf(Store.count("posts", "uid", uid)));
		view.put("followed", follows(viewer, uid) ? "1" : "0");
		view.put("following", follows(uid, viewer) ? "1" : "0");
		return view;
	}

	private static boolean follows(String uid, String target) {
		for (Map<String, Object> follow : Store.findAll("follows", "uid", uid)) {
			if (Store.str(follow, "target_uid").equals(target)) {
				return true;
			}
		}
		return false;
	}
}
