// Part of the stand-in for the app's API server (see StubServer): the route table and the
// endpoints. api() serves /index.php/<route> on every api.*.example host (all of them are one
// path space); outside() serves the outside services that the sign-in and upload stand-ins call.
// Each endpoint reads the request and the store and answers in the shape its caller reads.
// Area issues add their endpoints to their area's class (ReaderRoutes, GroupRoutes ...), one case and one method each.
package server;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Routes {

	/** Post images are served here: ImageBean.imgUrl = IMAGE_HOST + path (as HomeTopAdapter builds it). */
	static final String IMAGE_HOST = "http://images.example/";

	/** Uploaded audio is served here: a voice post's play_url = AUDIO_HOST + key (as AudioUploader.markCached names it). */
	static final String AUDIO_HOST = "http://img.audio-app.example/";

	/** A post's web page (placed in shares; the reader loads it when the post has no content). */
	static final String ARTICLE_PAGE = "http://www.media-host.example/post/";

	private Routes() {
	}

	/** The API route table; false when the route is unknown. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		// ---- legacy API (ApiUrls2 on api.reader.example) ----
		case "screen/get_splash_screen":
			splash(c);
			return true;
		case "apk/get_apk_version":
			apkVersion(c);
			return true;
		case "paper/add_share_times":
			countPaper(c, "share_times");
			return true;
		// ---- new API ----
		case "member/user_login":
			userLogin(c);
			return true;
		case "member/load_user_info":
			loadUserInfo(c);
			return true;
		case "member/social_bind_register":
			socialRegister(c, c.param("auth_token"), c.param("head_img"));
			return true;
		case "member/social_register":
			socialRegister(c, c.param("openid"), c.param("avatar"));
			return true;
		case "v2/Index/index":
			feed(c);
			return true;
		case "message/unread_count":
			unreadCount(c);
			return true;
		case "community/index/relate":
			relatedGroups(c);
			return true;
		case "post/view":
			postDetail(c);
			return true;
		case "post/forward":
			forward(c);
			return true;
		case "post/check_files":
			checkFiles(c);
			return true;
		case "post/get_token":
			uploadToken(c);
			return true;
		case "post/add":
			addPost(c);
			return true;
		default:
			return ReaderRoutes.api(route, c)
					|| GroupRoutes.api(route, c)
					|| SquareRoutes.api(route, c)
					|| PublishRoutes.api(route, c)
					|| AccountRoutes.api(route, c)
					|| LetterRoutes.api(route, c)
					|| SettingsRoutes.api(route, c)
					|| LegacyRoutes.api(route, c);
		}
	}

	/** The outside services, by path; false when the path is none of them. */
	static boolean outside(String path, Call c) throws Exception {
		switch (path) {
		case "/user/get_simple_userinfo":
			qqUserInfo(c);
			return true;
		case "/2/users/show.json":
			weiboUserShow(c);
			return true;
		case "/2/statuses/update.json":
		case "/2/statuses/upload.json":
			weiboStatusUpdate(c);
			return true;
		case "/2/friendships/friends.json":
			AccountRoutes.weiboFriends(c);
			return true;
		case "/upload":
			upload(c);
			return true;
		default:
			return false;
		}
	}

	// ---- legacy API ----

	/**
	 * screen/get_splash_screen?density=: {"status":"0","android_cache_version":"N",
	 * "user":[{screen_title, screen_img, screen_description, sponsored_links}]} from the "splash"
	 * record; "user" is [] when the record has no image.
	 */
	private static void splash(Call c) throws Exception {
		Map<String, Object> splash = Store.record("splash");
		List<Object> user = new ArrayList<Object>();
		if (!Store.str(splash, "screen_img").equals("")) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("screen_title", Store.str(splash, "screen_title"));
			item.put("screen_img", Store.str(splash, "screen_img"));
			item.put("screen_description", Store.str(splash, "screen_description"));
			item.put("sponsored_links", Store.str(splash, "sponsored_links"));
			user.add(item);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "0");
		answer.put("android_cache_version", Store.str(splash, "android_cache_version"));
		answer.put("user", user);
		c.legacy(answer);
	}

	/** apk/get_apk_version?version_code=: {"status":"0","version":"<latest version code>"} from "app". */
	private static void apkVersion(Call c) throws Exception {
		c.legacyOk("version", Store.str(Store.record("app"), "version"));
	}

	/**
	 * paper/add_share_times?paper_id=&uid=&share_type= (field share_times) and
	 * paper/add_click_times?uid=&paper_id= (read_times): the post's count counts one more;
	 * {"status":"0","user":"<the count>"}, or status "1" when there is no such post.
	 */
	static void countPaper(Call c, String field) throws Exception {
		Map<String, Object> post = Store.byId("posts", c.param("paper_id"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (post == null) {
			answer.put("status", "1");
			answer.put("user", "");
		} else {
			Store.increment(post, field);
			answer.put("status", "0");
			answer.put("user", Store.str(post, field));
		}
		c.legacy(answer);
	}

	// ---- new API ----

	/**
	 * member/user_login?account=&password= (account = mobile or email). On success: a session
	 * cookie, data [account], meta {"login":{"uid"}} (HttpUtil keeps the cookie under that uid);
	 * the user's login_counts and last_logintime count. Errors: -2 unknown account, -1 wrong
	 * password (data []).
	 */
	private static void userLogin(Call c) throws Exception {
		String account = c.param("account");
		Map<String, Object> user = null;
		if (!account.equals("")) {
			for (Map<String, Object> u : Store.table("users")) {
				if (account.equals(Store.str(u, "mobile")) || account.equalsIgnoreCase(Store.str(u, "email"))) {
					user = u;
					break;
				}
			}
		}
		if (user == null) {
			c.fail(-2, "账号不存在", new ArrayList<Object>());
			return;
		}
		if (!AccountRoutes.passwordMatches(user, c.param("password"))) {
			c.fail(-1, "密码错误", new ArrayList<Object>());
			return;
		}
		String uid = Store.str(user, "uid");
		Store.increment(user, "login_counts");
		user.put("last_logintime", Store.now());
		c.startSession(uid);
		Map<String, Object> login = new LinkedHashMap<String, Object>();
		login.put("uid", uid);
		Map<String, Object> meta = new LinkedHashMap<String, Object>();
		meta.put("login", login);
		List<Object> data = new ArrayList<Object>();
		data.add(accountView(user));
		c.ok(data, meta);
	}

	/**
	 * member/load_user_info?uid= (or the session's user): data [account, bound social accounts
	 * (the user's "social" records, each with social_type 1 Weibo / 2 QQ)]; -2 for an unknown user.
	 */
	private static void loadUserInfo(Call c) throws Exception {
		Map<String, Object> user = Store.byId("users", c.uid());
		if (user == null) {
			c.fail(-2, "用户不存在", new ArrayList<Object>());
			return;
		}
		List<Object> data = new ArrayList<Object>();
		data.add(accountView(user));
		for (Object social : Store.list(user, "social")) {
			data.add(new LinkedHashMap<Object, Object>((Map<?, ?>) social));
		}
		c.ok(data);
	}

	/**
	 * member/social_bind_register (POST uid, social_type 1 Weibo / 2 QQ, auth_token = the social
	 * account's id, expires_in, head_img, nickname) and the old member/social_register (GET, the
	 * id as openid, the avatar as avatar): the user who has that social account logs in;
	 * else the social account is bound to the user uid (when given); else a new user is registered
	 * with the social nickname and avatar (register_status "1"). A login or registration starts a
	 * session. data: the account view with the bound account's social_type, auth_token, expires_in.
	 */
	private static void socialRegister(Call c, String token, String avatar) throws Exception {
		String type = c.param("social_type");
		Map<String, Object> user = null;
		Map<?, ?> social = null;
		for (Map<String, Object> u : Store.table("users")) {
			for (Object o : Store.list(u, "social")) {
				Map<?, ?> s = (Map<?, ?>) o;
				if (type.equals(s.get("social_type")) && token.equals(s.get("auth_token"))) {
					user = u;
					social = s;
				}
			}
		}
		boolean registered = false;
		if (user == null) {
			user = Store.byId("users", c.param("uid"));
			if (user == null) {
				long uid = 0;
				for (Map<String, Object> u : Store.table("users")) {
					uid = Math.max(uid, Store.toLong(Store.str(u, "uid")));
				}
				user = new LinkedHashMap<String, Object>();
				user.put("uid", String.valueOf(uid + 1));
				user.put("nickname", c.param("nickname"));
				user.put("user_head_img", avatar);
				user.put("mobile", "");
				user.put("email", "");
				user.put("regtime", Store.now());
				user.put("status", "1");
				Store.table("users").add(user);
				registered = true;
			}
			Map<String, Object> bound = new LinkedHashMap<String, Object>();
			bound.put("social_type", type);
			bound.put("auth_token", token);
			bound.put("expires_in", c.param("expires_in"));
			bound.put("nickname", c.param("nickname"));
			List<Object> socials = new ArrayList<Object>(Store.list(user, "social"));
			socials.add(bound);
			user.put("social", socials);
			social = bound;
		}
		Map<String, Object> data = accountView(user);
		data.put("social_type", social.get("social_type"));
		data.put("auth_token", social.get("auth_token"));
		data.put("expires_in", social.get("expires_in"));
		if (registered) {
			data.put("register_status", "1");
		}
		if (!c.param("uid").equals(Store.str(user, "uid"))) {
			Store.increment(user, "login_counts");
			user.put("last_logintime", Store.now());
			c.startSession(Store.str(user, "uid"));
		}
		c.ok(data);
	}

	/**
	 * v2/Index/index?begin=&size=&uid=: {"top": [banner posts], "main": [posts begin .. begin+size]}.
	 * The feed is every post that is not in a topic ("topic_id"), newest first; posts with
	 * "banner":"1" make the top list instead.
	 */
	private static void feed(Call c) throws Exception {
		String viewer = c.uid();
		List<Object> top = new ArrayList<Object>();
		List<Map<String, Object>> main = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : Store.newestFirst(Store.table("posts"), "publish_time", "id")) {
			if (!Store.str(post, "topic_id").equals("")) {
				continue;
			}
			if (Store.str(post, "banner").equals("1")) {
				top.add(postView(post, viewer));
			} else {
				main.add(post);
			}
		}
		List<Object> page = new ArrayList<Object>();
		for (Map<String, Object> post : Store.page(main, c.intParam("begin", 0), c.intParam("size", 20))) {
			page.add(postView(post, viewer));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("top", top);
		data.put("main", page);
		c.ok(data);
	}

	/**
	 * message/unread_count?uid=: {"notify","letter","fans"}: the user's unread notifies, unread
	 * letters sent to the user, and new followers ("is_read" "0" in "notifies", "letters",
	 * "follows").
	 */
	private static void unreadCount(Call c) throws Exception {
		String uid = c.uid();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("notify", String.valueOf(unread("notifies", "uid", uid)));
		data.put("letter", String.valueOf(unread("letters", "friend_uid", uid)));
		data.put("fans", String.valueOf(unread("follows", "target_uid", uid)));
		c.ok(data);
	}

	private static int unread(String table, String field, String uid) {
		int n = 0;
		for (Map<String, Object> r : Store.findAll(table, field, uid)) {
			if (Store.str(r, "is_read").equals("0")) {
				n++;
			}
		}
		return n;
	}

	/** community/index/relate?uid=: [GroupInfoBean] of the groups the user has joined ("groups" of the user). */
	private static void relatedGroups(Call c) throws Exception {
		String uid = c.uid();
		List<Object> data = new ArrayList<Object>();
		for (Object id : Store.list(Store.byId("users", uid), "groups")) {
			Map<String, Object> group = Store.byId("groups", String.valueOf(id));
			if (group != null) {
				data.add(groupView(group, uid));
			}
		}
		c.ok(data);
	}

	/**
	 * post/view/<id>?uid=: {"detail": the post (HomeTopBean / ArticleItem), "community": its group (GroupInfoBean, {} when none), "related_articles": the
	 * other posts of the same type in the same group, newest first}; -2 for an unknown post.
	 */
	private static void postDetail(Call c) throws Exception {
		Map<String, Object> post = Store.byId("posts", c.rest);
		if (post == null) {
			c.fail(-2, "内容不存在", new LinkedHashMap<String, Object>());
			return;
		}
		String viewer = c.uid();
		Map<String, Object> group = Store.byId("groups", Store.str(post, "community_id"));
		List<Object> related = new ArrayList<Object>();
		for (Map<String, Object> other : Store.newestFirst(Store.table("posts"), "publish_time", "id")) {
			if (other != post && Store.str(other, "community_id").equals(Store.str(post, "community_id"))
					&& Store.str(other, "object_type").equals(Store.str(post, "object_type"))) {
				related.add(postView(other, viewer));
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("detail", postView(post, viewer));
		data.put("community", group == null ? new LinkedHashMap<String, Object>() : groupView(group, viewer));
		data.put("related_articles", related);
		c.ok(data);
	}

	/**
	 * post/forward (POST article_id, uid, share_social_type = the channel, 101..108): the share is
	 * kept in "shares" and the post's share_times counts one more; data {"share_times"}; -2 for an
	 * unknown post.
	 */
	private static void forward(Call c) throws Exception {
		Map<String, Object> post = Store.byId("posts", c.param("article_id"));
		if (post == null) {
			c.fail(-2, "内容不存在", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> share = new LinkedHashMap<String, Object>();
		share.put("article_id", Store.str(post, "id"));
		share.put("uid", c.uid());
		share.put("share_social_type", c.param("share_social_type"));
		share.put("add_time", Store.now());
		Store.table("shares").add(share);
		Store.increment(post, "share_times");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("share_times", Store.str(post, "share_times"));
		c.ok(data);
	}

	/**
	 * post/check_files?path[0]=<key>&path[1]=<key>...: {"result": {"<key>": 1 when the upload
	 * store already holds the key, else 0}, "token": a new upload token (see uploadToken)}.
	 */
	private static void checkFiles(Call c) throws Exception {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (int i = 0; !c.param("path[" + i + "]").equals(""); i++) {
			String key = c.param("path[" + i + "]");
			result.put(key, Integer.valueOf(StubServer.uploads().containsKey(key) ? 1 : 0));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("result", result);
		data.put("token", newUploadToken(c));
		c.ok(data);
	}

	/** post/get_token: data = a new upload token (a string) for the cloud upload. */
	private static void uploadToken(Call c) throws Exception {
		c.ok(newUploadToken(c));
	}

	/** A random upload token, kept in the "upload_tokens" table with the user it went to. */
	private static String newUploadToken(Call c) {
		String token = UUID.randomUUID().toString().replace("-", "");
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("token", token);
		record.put("uid", c.uid());
		record.put("time", Store.now());
		Store.table("upload_tokens").add(record);
		return token;
	}

	/**
	 * post/add (POST) community_id, uid, title, text, topic_id, object_type, image (JSON text
	 * [{path, width, height}]) or play_url (the uploaded audio's key, kept as its URL on
	 * AUDIO_HOST) and length (a voice post): adds the post to "posts"
	 * (text as des, topic_id only when given, publish_time now, id one past the highest) and
	 * answers {"status": "1" (published), "article_id"}. -2 for an unknown user, -3 for an
	 * unknown group (data {}).
	 */
	private static void addPost(Call c) throws Exception {
		String uid = c.uid();
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (Store.byId("groups", c.param("community_id")) == null) {
			c.fail(-3, "圈子不存在", new LinkedHashMap<String, Object>());
			return;
		}
		long id = 0;
		for (Map<String, Object> p : Store.table("posts")) {
			id = Math.max(id, Store.toLong(Store.str(p, "id")));
		}
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("id", String.valueOf(id + 1));
		post.put("object_type", c.param("object_type").equals("") ? "16" : c.param("object_type"));
		post.put("title", c.param("title"));
		post.put("des", c.param("text"));
		post.put("uid", uid);
		post.put("community_id", c.param("community_id"));
		List<Object> images = new ArrayList<Object>();
		if (!c.param("image").equals("")) {
			for (Object o : (List<?>) Json.parse(c.param("image"))) {
				images.add(Json.strings(o));
			}
		}
		post.put("images", images);
		if (!c.param("play_url").equals("")) {
			post.put("play_url", c.param("play_url").startsWith("http") ? c.param("play_url") : AUDIO_HOST + c.param("play_url"));
			post.put("length", c.param("length"));
		}
		post.put("publish_time", Store.now());
		if (!c.param("topic_id").equals("")) {
			post.put("topic_id", c.param("topic_id"));
		}
		Store.table("posts").add(post);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", "1");
		data.put("article_id", String.valueOf(id + 1));
		c.ok(data);
	}

	// ---- outside services ----

	/**
	 * graph.qq.com/user/get_simple_userinfo?openid=: {"ret":0,"msg":"",nickname, figureurl...} of
	 * the "qq_accounts" record with that openid; {"ret":-1,...} when there is none.
	 */
	private static void qqUserInfo(Call c) throws Exception {
		// Only openid is read here; the real QQ get_simple_userinfo endpoint also requires
		// access_token and oauth_consumer_key and answers with an error when they are missing, a
		// check this stub never makes.
		Map<String, Object> account = Store.find("qq_accounts", "openid", c.param("openid"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (account == null) {
			answer.put("ret", Integer.valueOf(-1));
			answer.put("msg", "client request's parameters are invalid, invalid openid");
		} else {
			answer.put("ret", Integer.valueOf(0));
			answer.put("msg", "");
			for (Map.Entry<String, Object> e : account.entrySet()) {
				if (!e.getKey().equals("openid")) {
					answer.put(e.getKey(), e.getValue());
				}
			}
		}
		c.json(200, answer);
	}

	/**
	 * api.weibo.com/2/users/show.json?uid=: the "weibo_accounts" record with that id (id as a
	 * number, idstr, screen_name, profile_image_url, avatar_large ...); HTTP 400 with a Weibo
	 * error object when there is none.
	 */
	private static void weiboUserShow(Call c) throws Exception {
		// The record is looked up by uid alone; the real Weibo users/show.json requires an
		// access_token and rejects calls without one, but this stub ignores any token it is sent.
		Map<String, Object> account = Store.byId("weibo_accounts", c.param("uid"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (account == null) {
			answer.put("error", "User does not exists!");
			answer.put("error_code", Integer.valueOf(20003));
			answer.put("request", c.path);
			c.json(400, answer);
			return;
		}
		answer.putAll(account);
		answer.put("id", Long.valueOf(Store.toLong(Store.str(account, "id"))));
		answer.put("idstr", Store.str(account, "id"));
		c.json(200, answer);
	}

	/**
	 * api.weibo.com/2/statuses/update.json (POST status, access_token ["weibo-token-" + the
	 * account id, as the sign-in stand-in hands out], lat, long), or upload.json with the same as
	 * multipart parts and the picture as part "pic" (stored, served at http://images.example/weibo/
	 * <id>.png): the status is kept in "weibo_statuses" and answered as Weibo does ({created_at,
	 * id, idstr, text, user}, original_pic with a picture); HTTP 400
	 * with a Weibo error object for an unknown token or an empty status.
	 */
	private static void weiboStatusUpdate(Call c) throws Exception {
		String token = c.param("access_token");
		Map<String, Object> account = token.startsWith("weibo-token-")
				? Store.byId("weibo_accounts", token.substring("weibo-token-".length())) : null;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (account == null || c.param("status").equals("")) {
			answer.put("error", account == null ? "invalid_access_token" : "content is null!");
			answer.put("error_code", Integer.valueOf(account == null ? 21332 : 20008));
			answer.put("request", c.path);
			c.json(400, answer);
			return;
		}
		List<Map<String, Object>> statuses = Store.table("weibo_statuses");
		String id = String.valueOf(4000000000000000L + statuses.size() + 1);
		Map<String, Object> status = new LinkedHashMap<String, Object>();
		status.put("id", id);
		status.put("uid", Store.str(account, "id"));
		status.put("text", c.param("status"));
		status.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
		byte[] pic = c.part("pic");
		if (pic != null) {
			StubServer.uploads().put("weibo/" + id + ".png", pic);
			status.put("original_pic", "http://images.example/weibo/" + id + ".png");
		}
		statuses.add(status);
		answer.put("created_at", status.get("created_at"));
		answer.put("id", Long.valueOf(id));
		answer.put("idstr", id);
		answer.put("text", status.get("text"));
		if (pic != null) {
			answer.put("original_pic", status.get("original_pic"));
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>(account);
		user.put("id", Long.valueOf(Store.toLong(Store.str(account, "id"))));
		user.put("idstr", Store.str(account, "id"));
		answer.put("user", user);
		c.json(200, answer);
	}

	/**
	 * upload.storage.example POST /upload?key= with the raw bytes as body: stores them under the
	 * key (served afterwards at http://images.example/<key> and http://img.audio-app.example/<key>)
	 * and answers {"key","hash"} (hash = SHA-1 hex of the bytes).
	 */
	private static void upload(Call c) throws Exception {
		String key = c.param("key");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (!c.method.equals("POST") || key.equals("")) {
			answer.put("error", "POST with a key is required");
			c.json(400, answer);
			return;
		}
		StubServer.uploads().put(key, c.body);
		StringBuilder hash = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(c.body)) {
			hash.append(String.format("%02x", b & 0xff));
		}
		answer.put("key", key);
		answer.put("hash", hash.toString());
		c.json(200, answer);
	}

	// ---- views: store records as the app's beans read them ----

	/** A copy of a record's scalar fields (no lists or maps). */
	private static Map<String, Object> scalars(Map<String, Object> record) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : record.entrySet()) {
			Object value = e.getValue();
			if (!(value instanceof List) && !(value instanceof Map)) {
				view.put(e.getKey(), value);
			}
		}
		return view;
	}

	/**
	 * PersonalBaseAccount: the user's fields without the password, with the counters computed
	 * from the store.
	 */
	static Map<String, Object> accountView(Map<String, Object> user) {
		String uid = Store.str(user, "uid");
		Map<String, Object> view = scalars(user);
		view.remove("password");
		view.remove("password_md5");
		view.put("attentions_counts", String.valueOf(Store.count("follows", "uid", uid)));
		view.put("fans_counts", String.valueOf(Store.count("follows", "target_uid", uid)));
		view.put("article_counts", String.valueOf(Store.count("posts", "uid", uid)));
		view.put("activity_num", String.valueOf(Store.count("posts", "uid", uid) + Store.count("comments", "uid", uid)));
		view.put("comment_times", String.valueOf(Store.count("comments", "uid", uid)));
		view.put("circles", String.valueOf(Store.list(user, "groups").size()));
		view.put("collect_counts", String.valueOf(Store.list(user, "favorites").size()));
		return view;
	}

	/** UserBean: {userId, name, icon}. */
	static Map<String, Object> userView(String uid) {
		Map<String, Object> user = Store.byId("users", uid);
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("userId", uid);
		view.put("name", Store.str(user, "nickname"));
		view.put("icon", Store.str(user, "user_head_img"));
		return view;
	}

	/**
	 * GroupInfoBean: the group's fields, id = community_id, the master's name and avatar,
	 * member_counts (users who joined it), status "1" when uid has joined it, uid.
	 */
	static Map<String, Object> groupView(Map<String, Object> group, String uid) {
		String id = Store.str(group, "community_id");
		Map<String, Object> view = scalars(group);
		Map<String, Object> master = Store.byId("users", Store.str(group, "master_uid"));
		view.put("id", id);
		view.put("master_name", Store.str(master, "nickname"));
		view.put("master_icon_url", Store.str(master, "user_head_img"));
		int members = 0;
		for (Map<String, Object> user : Store.table("users")) {
			if (Store.contains(Store.list(user, "groups"), id)) {
				members++;
			}
		}
		view.put("member_counts", String.valueOf(members));
		view.put("status", Store.contains(Store.list(Store.byId("users", uid), "groups"), id) ? "1" : "0");
		view.put("uid", uid);
		return view;
	}

	/**
	 * HomeTopBean of a post: its fields, plus its web page (url, articleUrl, shareUrl), images [{path,
	 * imgUrl, width, height}], imgNum, user {userId, name, icon}, comuBrief {commId, title, type} of its group, actionMsg (comment
	 * and collect counts from the store, the other counters from the post), has_fav for the viewer,
	 * article_num for a topic (itself plus the posts in it). A group post (object_type 7) carries
	 * the group's fields with id = community_id.
	 */
	static Map<String, Object> postView(Map<String, Object> post, String viewer) {
		String id = Store.str(post, "id");
		Map<String, Object> view = scalars(post);
		view.put("title", Store.str(post, "title"));
		view.put("des", Store.str(post, "des"));
		view.put("url", ARTICLE_PAGE + id);
		view.put("articleUrl", ARTICLE_PAGE + id);
		view.put("shareUrl", ARTICLE_PAGE + id);

		List<Object> images = new ArrayList<Object>();
		for (Object o : Store.list(post, "images")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> image = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			if (Store.str(image, "imgUrl").equals("")) {
				image.put("imgUrl", IMAGE_HOST + Store.str(image, "path"));
			}
			images.add(image);
		}
		view.put("images", images);
		view.put("imgNum", String.valueOf(images.size()));

		view.put("user", userView(Store.str(post, "uid")));

		Map<String, Object> group = Store.byId("groups", Store.str(post, "community_id"));
		Map<String, Object> brief = new LinkedHashMap<String, Object>();
		brief.put("commId", Store.str(group, "community_id"));
		brief.put("title", Store.str(group, "name"));
		brief.put("type", Store.str(group, "community_type"));
		view.put("comuBrief", brief);

		int collects = 0;
		for (Map<String, Object> user : Store.table("users")) {
			if (Store.contains(Store.list(user, "favorites"), id)) {
				collects++;
			}
		}
		Map<String, Object> action = new LinkedHashMap<String, Object>();
		action.put("comment_times", String.valueOf(Store.count("comments", "article_id", id)));
		action.put("collect_times", String.valueOf(collects));
		for (String counter : new String[] { "read_times", "relay_times", "share_times", "support_times" }) {
			action.put(counter, String.valueOf(Store.toLong(Store.str(post, counter))));
			view.remove(counter);
		}
		view.put("actionMsg", action);
		view.put("has_fav", Boolean.valueOf(Store.contains(Store.list(Store.byId("users", viewer), "favorites"), id)));

		if (Store.str(post, "object_type").equals("5")) {
			view.put("article_num", String.valueOf(1 + Store.count("posts", "topic_id", id)));
		}
		if (Store.str(post, "object_type").equals("7") && group != null) {
			view.putAll(groupView(group, viewer));
			view.put("object_type", "7");
			view.put("publish_time", Store.str(post, "publish_time"));
			if (Store.str(post, "title").equals("")) {
				view.put("title", Store.str(group, "name"));
			}
		}
		return view;
	}
}
