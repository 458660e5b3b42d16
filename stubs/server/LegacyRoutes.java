// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the older news reader. They answer in the legacy shape ({"status":"0","user":...}, every
// scalar a string); an error has a non-zero status and the message as "user".
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LegacyRoutes {

	private LegacyRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "member/login":
			login(c);
			return true;
		case "member/get_user_subscription_list":
			subscriptionList(c);
			return true;
		case "member/get_user_favorite_count":
			answer(c, "0", String.valueOf(Store.count("paper_favorites", "uid", c.param("uid"))));
			return true;
		case "member/get_user_media_count":
			answer(c, "0", String.valueOf(Store.count("media_favorites", "uid", c.param("uid"))));
			return true;
		case "member/get_user_mark_count":
			answer(c, "0", String.valueOf(Store.count("marks", "uid", c.param("uid"))));
			return true;
		case "member/upload_avatar":
			uploadAvatar(c);
			return true;
		default:
			return false;
		}
	}

	/** {"status": status, "user": user}. */
	private static void answer(Call c, String status, Object user) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", status);
		answer.put("user", user);
		c.legacy(answer);
	}

	/** The user whose e-mail is the given one (any case), or null. */
	private static Map<String, Object> userByEmail(String email) {
		for (Map<String, Object> u : Store.table("users")) {
			if (!email.equals("") && email.equalsIgnoreCase(Store.str(u, "email"))) {
				return u;
			}
		}
		return null;
	}

	/**
	 * member/login?email=&password=: {"status":"0","user":{uid, nickname, email, avatar, tags[]
	 * (the user's subscribed tags: tag_id, tag_type, tag_name, with_image, article_counts)}};
	 * the user's login_counts count. Status "-2" for an unknown e-mail, "-1" for a wrong password.
	 */
	private static void login(Call c) throws Exception {
		Map<String, Object> user = userByEmail(c.param("email"));
		if (user == null) {
			answer(c, "-2", "用户不存在");
			return;
		}
		if (!c.param("password").equals(Store.str(user, "password"))) {
			answer(c, "-1", "密码错误");
			return;
		}
		String uid = Store.str(user, "uid");
		Store.increment(user, "login_counts");
		user.put("last_logintime", Store.now());
		List<Object> tags = new ArrayList<Object>();
		for (Map<String, Object> s : Store.findAll("tag_subscriptions", "uid", uid)) {
			Map<String, Object> tag = Store.byId("tags", Store.str(s, "tag_id"));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("tag_id", Store.str(s, "tag_id"));
			item.put("tag_type", Store.str(s, "tag_type"));
			item.put("tag_name", Store.str(tag, "tag_name"));
			item.put("with_image", Store.str(tag, "with_image"));
			item.put("article_counts", String.valueOf(tagArticleCount(Store.str(s, "tag_id"))));
			tags.add(item);
		}
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("uid", uid);
		view.put("nickname", Store.str(user, "nickname"));
		view.put("email", Store.str(user, "email"));
		view.put("avatar", Store.str(user, "user_head_img"));
		view.put("tags", tags);
		answer(c, "0", view);
	}

	/** The number of papers that carry the tag (the paper's "tags" list). */
	private static int tagArticleCount(String tagId) {
		int n = 0;
		for (Map<String, Object> paper : Store.table("papers")) {
			if (Store.contains(Store.list(paper, "tags"), tagId)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * member/get_user_subscription_list?uid=: the news channels the user subscribes to, in the
	 * order subscribed: {"status":"0","user":[{channel_id, channel_title}]}.
	 */
	private static void subscriptionList(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> s : Store.findAll("channel_subscriptions", "uid", c.param("uid"))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("channel_id", Store.str(s, "channel_id"));
			item.put("channel_title", Store.str(Store.byId("channels", Store.str(s, "channel_id")), "title"));
			list.add(item);
		}
		answer(c, "0", list);
	}

	/**
	 * member/upload_avatar?uid= with a multipart body whose part "uploadedfile" is the image:
	 * stores the bytes (served at http://img.app.example/avatar/<uid>-<n>.png) and makes them the
	 * user's avatar; {"status":"0","user":"<avatar url>"}, status "-2" for an unknown user, "-1"
	 * without the part.
	 */
	private static void uploadAvatar(Call c) throws Exception {
		Map<String, Object> user = Store.byId("users", c.param("uid"));
		byte[] image = part(c, "uploadedfile");
		if (user == null) {
			answer(c, "-2", "用户不存在");
			return;
		}
		if (image == null) {
			answer(c, "-1", "没有图片");
			return;
		}
		String key = "avatar/" + c.param("uid") + "-" + StubServer.uploads().size() + ".png";
		StubServer.uploads().put(key, image);
		user.put("user_head_img", "http://img.app.example/" + key);
		answer(c, "0", Store.str(user, "user_head_img"));
	}

	/** The bytes of a multipart/form-data body's part with the given name, or null. */
	private static byte[] part(Call c, String name) {
		String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String delimiter = "--" + type.substring(at + "boundary=".length()).trim();
		// ISO-8859-1 keeps one char per byte, so string positions are byte positions.
		String body = new String(c.body, java.nio.charset.StandardCharsets.ISO_8859_1);
		int start = body.indexOf(delimiter);
		while (start >= 0) {
			int headersEnd = body.indexOf("\r\n\r\n", start);
			int next = body.indexOf("\r\n" + delimiter, start + delimiter.length());
			if (headersEnd < 0 || next < 0) {
				return null;
			}
			if (body.substring(start, headersEnd).contains("name=\"" + name + "\"")) {
				return java.util.Arrays.copyOfRange(c.body, headersEnd + 4, next);
			}
			start = next + 2;
		}
		return null;
	}
}
