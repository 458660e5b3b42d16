// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the square features.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SquareRoutes {

	private SquareRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "square/config/android":
			squareConfig(c);
			return true;
		case "beauty/get_ten_img":
			tenImages(c);
			return true;
		case "beauty/get_top_img":
			topImages(c);
			return true;
		case "beauty/score":
			scoreImage(c);
			return true;
		case "groove/get_groove_list":
			newGrooves(c);
			return true;
		case "groove/get_groove_new_list":
			hotGrooves(c);
			return true;
		case "groove/add_groove":
			addGroove(c);
			return true;
		case "groove/get_groove_comment_list":
			grooveComments(c);
			return true;
		case "groove/add_groove_comment":
			addGrooveComment(c);
			return true;
		case "rub/get_type":
			rubType(c);
			return true;
		case "rub/view":
			rubView(c);
			return true;
		case "rank/get_popular_topics":
			popularTopics(c);
			return true;
		case "rank/get_popular_communitys":
			popularGroups(c);
			return true;
		case "rank/get_popular_users":
			popularUsers(c);
			return true;
		case "apk/get_recommend_apk_list":
			recommendApps(c);
			return true;
		case "apk/add_download_times":
			countDownload(c);
			return true;
		default:
			return false;
		}
	}

	/** square/config/android: data [{model, title}] of the square's entries, from "square". */
	private static void squareConfig(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> entry : Store.table("square")) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("model", Store.str(entry, "model"));
			item.put("title", Store.str(entry, "title"));
			data.add(item);
		}
		c.ok(data);
	}

	/** beauty/get_ten_img: {"status":"0","data":[photo]} with up to ten of the store's photos, shuffled. */
	private static void tenImages(Call c) throws Exception {
		List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>(Store.table("beauties"));
		Collections.shuffle(photos);
		photos(c, Store.page(photos, 0, 10));
	}

	/** beauty/get_top_img: the photos by average score, highest first (ties: lower id first). */
	private static void topImages(Call c) throws Exception {
		List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>(Store.table("beauties"));
		Collections.sort(photos, new ByScore());
		photos(c, photos);
	}

	private static class ByScore implements Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			int byScore = Long.compare(score(b), score(a));
			return byScore != 0 ? byScore : Long.compare(Store.toLong(Store.str(a, "beauty_id")),
					Store.toLong(Store.str(b, "beauty_id")));
		}
	}

	/** A photo's average score, rounded: score_total / score_count (0 without scores). */
	static long score(Map<String, Object> photo) {
		long count = Store.toLong(Store.str(photo, "score_count"));
		return count == 0 ? 0 : Math.round((double) Store.toLong(Store.str(photo, "score_total")) / count);
	}

	/** Legacy answer of photos: data [{beauty_id, beauty_path, beauty_score}]. */
	private static void photos(Call c, List<Map<String, Object>> photos) throws Exception {
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> photo : photos) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("beauty_id", Store.str(photo, "beauty_id"));
			item.put("beauty_path", Store.str(photo, "beauty_path"));
			item.put("beauty_score", String.valueOf(score(photo)));
			data.add(item);
		}
		c.legacyOk("data", data);
	}

	/**
	 * beauty/score?beauty_id=&score=: the score (-1..10) adds to the photo's total and count;
	 * data [{"0":"<message with the new average>"}], or status "1" for an unknown photo or score.
	 */
	private static void scoreImage(Call c) throws Exception {
		Map<String, Object> photo = Store.find("beauties", "beauty_id", c.param("beauty_id"));
		int score = c.intParam("score", Integer.MIN_VALUE);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (photo == null || score < -1 || score > 10) {
			answer.put("status", "1");
			answer.put("data", new ArrayList<Object>());
			c.legacy(answer);
			return;
		}
		photo.put("score_total", String.valueOf(Store.toLong(Store.str(photo, "score_total")) + score));
		Store.increment(photo, "score_count");
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		message.put("0", "评分成功，当前" + score(photo) + "分");
		List<Object> data = new ArrayList<Object>();
		data.add(message);
		answer.put("status", "0");
		answer.put("data", data);
		c.legacy(answer);
	}

	/** Rants on one page (page=, from 1, 20 a page): {"status":"0","user":[{id, title, content, from, ...}]}. */
	private static void grooves(Call c, List<Map<String, Object>> grooves) throws Exception {
		List<Object> user = new ArrayList<Object>();
		for (Map<String, Object> groove : Store.page(grooves, (c.intParam("page", 1) - 1) * 20, 20)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", Store.str(groove, "id"));
			item.put("title", Store.str(groove, "title"));
			item.put("content", Store.str(groove, "content"));
			item.put("from", nickname(Store.str(groove, "uid")));
			item.put("comment_times", String.valueOf(Store.count("groove_comments", "groove_id", Store.str(groove, "id"))));
			item.put("share_times", Store.str(groove, "share_times"));
			item.put("like_times", Store.str(groove, "like_times"));
			user.add(item);
		}
		c.legacyOk("user", user);
	}

	/** groove/get_groove_list (the list the rant screen opens on): the rants, newest first. */
	private static void newGrooves(Call c) throws Exception {
		grooves(c, Store.newestFirst(Store.table("grooves"), "time", "id"));
	}

	/**
	 * groove/get_groove_new_list (the list the rant screen's hot tab asks for, TuCaoLoadTask with
	 * hotOnly): the rants with the most comments first, then the newest.
	 */
	private static void hotGrooves(Call c) throws Exception {
		List<Map<String, Object>> grooves = Store.newestFirst(Store.table("grooves"), "time", "id");
		Collections.sort(grooves, new ByComments());
		grooves(c, grooves);
	}

	private static class ByComments implements Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return Store.count("groove_comments", "groove_id", Store.str(b, "id"))
					- Store.count("groove_comments", "groove_id", Store.str(a, "id"));
		}
	}

	/** A user's nickname by uid; "匿名" for uid 0 or an unknown user. */
	private static String nickname(String uid) {
		Map<String, Object> user = Store.byId("users", uid);
		return user == null ? "匿名" : Store.str(user, "nickname");
	}

	/** Legacy status answer: {"status":"0"|"1","user":""}. */
	private static void status(Call c, boolean ok) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", ok ? "0" : "1");
		answer.put("user", "");
		c.legacy(answer);
	}

	/** A new id for a table: one more than the highest. */
	private static String nextId(String table) {
		long max = 0;
		for (Map<String, Object> r : Store.table(table)) {
			max = Math.max(max, Store.toLong(Store.str(r, Store.idField(table))));
		}
		return String.valueOf(max + 1);
	}

	/** groove/add_groove?uid=&nickname=&content=: stores the rant (status "1" when content is empty). */
	private static void addGroove(Call c) throws Exception {
		String content = c.param("content").trim();
		if (content.equals("")) {
			status(c, false);
			return;
		}
		Map<String, Object> groove = new LinkedHashMap<String, Object>();
		groove.put("id", nextId("grooves"));
		groove.put("title", "");
		groove.put("content", content);
		groove.put("uid", c.intParam("uid", 0) + "");
		groove.put("share_times", "0");
		groove.put("like_times", "0");
		groove.put("time", Store.now());
		Store.table("grooves").add(groove);
		status(c, true);
	}

	/**
	 * groove/get_groove_comment_list?id=&page=: the rant's comments, oldest first, 20 a page:
	 * {"status":"0","user":[{id, nickname, user_avatar, comment_content}]}.
	 */
	private static void grooveComments(Call c) throws Exception {
		List<Object> user = new ArrayList<Object>();
		List<Map<String, Object>> comments = Store.findAll("groove_comments", "groove_id", c.param("id"));
		for (Map<String, Object> comment : Store.page(comments, (c.intParam("page", 1) - 1) * 20, 20)) {
			Map<String, Object> author = Store.byId("users", Store.str(comment, "uid"));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", Store.str(comment, "id"));
			item.put("nickname", nickname(Store.str(comment, "uid")));
			item.put("user_avatar", Store.str(author, "user_head_img"));
			item.put("comment_content", Store.str(comment, "comment_content"));
			user.add(item);
		}
		c.legacyOk("user", user);
	}

	/** groove/add_groove_comment?id=&uid=&content=: status "1" for an unknown rant or empty content. */
	private static void addGrooveComment(Call c) throws Exception {
		String content = c.param("content").trim();
		if (Store.byId("grooves", c.param("id")) == null || content.equals("")) {
			status(c, false);
			return;
		}
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("id", nextId("groove_comments"));
		comment.put("groove_id", c.param("id"));
		comment.put("uid", c.intParam("uid", 0) + "");
		comment.put("comment_content", content);
		comment.put("time", Store.now());
		Store.table("groove_comments").add(comment);
		status(c, true);
	}

	/**
	 * rub/get_type?birthday=y-m-d&location=lon,lat: today's reading for the birthday,
	 * {"status":"0","data":{thumb, url, type:[4 of "rub_types"], recommand:[3 of "rub_recommends"]}};
	 * the entries are picked by the birthday's digits and today's date. Status "1" for a birthday
	 * that isn't y-m-d.
	 */
	private static void rubType(Call c) throws Exception {
		String[] date = c.param("birthday").split("-");
		long seed;
		try {
			seed = Long.parseLong(date[0]) * 10000 + Long.parseLong(date[1]) * 100 + Long.parseLong(date[2]);
		} catch (RuntimeException e) {
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("status", "1");
			answer.put("data", new LinkedHashMap<String, Object>());
			c.legacy(answer);
			return;
		}
		seed += Long.parseLong(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
		Map<String, Object> rub = Store.record("rub");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("thumb", Store.str(rub, "thumb"));
		data.put("url", Store.str(rub, "url"));
		data.put("type", pick(Store.table("rub_types"), seed, 4));
		data.put("recommand", pick(Store.table("rub_recommends"), seed, 3));
		c.legacyOk("data", data);
	}

	/** count records of the table, from index seed (mod size) on, wrapping round. */
	static List<Object> pick(List<Map<String, Object>> table, long seed, int count) {
		List<Object> picked = new ArrayList<Object>();
		for (int i = 0; i < count && !table.isEmpty(); i++) {
			picked.add(new LinkedHashMap<String, Object>(table.get((int) ((seed + i) % table.size()))));
		}
		return picked;
	}

	/** rub/view: the calendar's views count one more; {"status":"0","user":"<views>"}. */
	private static void rubView(Call c) throws Exception {
		Map<String, Object> rub = Store.record("rub");
		Store.increment(rub, "views");
		c.legacyOk("user", Store.str(rub, "views"));
	}

	/** A ranking: records by a count, highest first (ties: store order). */
	private static class ByCount implements Comparator<Map<String, Object>> {
		private final Map<Map<String, Object>, Integer> counts;

		ByCount(Map<Map<String, Object>, Integer> counts) {
			this.counts = counts;
		}

		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return counts.get(b).intValue() - counts.get(a).intValue();
		}
	}

	/** The records (all keys of counts, in store order) ranked by their counts, the first size. */
	private static List<Map<String, Object>> ranked(List<Map<String, Object>> records,
			Map<Map<String, Object>, Integer> counts, int size) {
		records = new ArrayList<Map<String, Object>>(records);
		Collections.sort(records, new ByCount(counts));
		return Store.page(records, 0, size);
	}

	/** rank/get_popular_topics?size=: [HomeTopBean] of the topics (object_type 5) with the most posts in them. */
	private static void popularTopics(Call c) throws Exception {
		Map<Map<String, Object>, Integer> counts = new java.util.IdentityHashMap<Map<String, Object>, Integer>();
		for (Map<String, Object> post : Store.findAll("posts", "object_type", "5")) {
			counts.put(post, Integer.valueOf(Store.count("posts", "topic_id", Store.str(post, "id"))));
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> topic : ranked(Store.findAll("posts", "object_type", "5"), counts, c.intParam("size", 10))) {
			data.add(Routes.postView(topic, c.uid()));
		}
		c.ok(data);
	}

	/** rank/get_popular_communitys?size=: [GroupInfoBean] of the groups with the most members. */
	private static void popularGroups(Call c) throws Exception {
		Map<Map<String, Object>, Integer> counts = new java.util.IdentityHashMap<Map<String, Object>, Integer>();
		for (Map<String, Object> group : Store.table("groups")) {
			int members = 0;
			for (Map<String, Object> user : Store.table("users")) {
				if (Store.contains(Store.list(user, "groups"), Store.str(group, "community_id"))) {
					members++;
				}
			}
			counts.put(group, Integer.valueOf(members));
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> group : ranked(Store.table("groups"), counts, c.intParam("size", 10))) {
			data.add(Routes.groupView(group, c.uid()));
		}
		c.ok(data);
	}

	/**
	 * rank/get_popular_users?size=: [PersonalCardInfo] of the users with the most fans: uid,
	 * nickname, user_head_img, user_signature, attentions_counts, fans_counts, activity_num (posts).
	 */
	private static void popularUsers(Call c) throws Exception {
		Map<Map<String, Object>, Integer> counts = new java.util.IdentityHashMap<Map<String, Object>, Integer>();
		for (Map<String, Object> user : Store.table("users")) {
			counts.put(user, Integer.valueOf(Store.count("follows", "target_uid", Store.str(user, "uid"))));
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> user : ranked(Store.table("users"), counts, c.intParam("size", 10))) {
			String uid = Store.str(user, "uid");
			Map<String, Object> card = new LinkedHashMap<String, Object>();
			card.put("uid", uid);
			card.put("nickname", Store.str(user, "nickname"));
			card.put("user_head_img", Store.str(user, "user_head_img"));
			card.put("user_signature", Store.str(user, "user_signature"));
			card.put("attentions_counts", String.valueOf(Store.count("follows", "uid", uid)));
			card.put("fans_counts", String.valueOf(counts.get(user)));
			card.put("activity_num", String.valueOf(Store.count("posts", "uid", uid)));
			data.add(card);
		}
		c.ok(data);
	}

	/**
	 * apk/get_recommend_apk_list?page= (from 1, 20 a page): {"status":"0","data":[{apk_id,
	 * apk_title, apk_intro, logo_url, down_url}]} of "apps" in store order.
	 */
	private static void recommendApps(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> app : Store.page(Store.table("apps"), (c.intParam("page", 1) - 1) * 20, 20)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			for (String field : new String[] { "apk_id", "apk_title", "apk_intro", "logo_url", "down_url" }) {
				item.put(field, Store.str(app, field));
			}
			data.add(item);
		}
		c.legacyOk("data", data);
	}

	/** apk/add_download_times?apk_id=: the app's download_times counts one more; status "1" for an unknown app. */
	private static void countDownload(Call c) throws Exception {
		Map<String, Object> app = Store.find("apps", "apk_id", c.param("apk_id"));
		if (app != null) {
			Store.increment(app, "download_times");
		}
		status(c, app != null);
	}
}
