// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the older news reader. They answer in the legacy shape ({"status":"0","user":...}, every
// scalar a string); an error has a non-zero status and the message as "user".
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
		case "mark/get_paper_mark_list":
			paperMarks(c);
			return true;
		case "mark/add_paper_mark":
			addMark(c);
			return true;
		case "mark/add_like_times":
			likeMark(c);
			return true;
		case "member/modify_informate":
			modifyInfo(c);
			return true;
		case "media/add_account":
			addAccount(c);
			return true;
		case "message/get_system_messages":
			systemMessages(c);
			return true;
		case "message/mark_read":
			markRead(c);
			return true;
		case "message/delete_notify":
			deleteMessage(c);
			return true;
		case "recommend/recommend_android":
			recommendApps(c);
			return true;
		case "paper/get_choice_paper":
			papers(c, Store.findAll("papers", "choice", "2"));
			return true;
		case "paper/get_channel_paper_latest":
			papers(c, Store.findAll("papers", "channel_id", c.param("channel_id")));
			return true;
		case "paper/get_account_favorite_paper_list":
			subscribedMediaPapers(c);
			return true;
		case "paper/get_media_paper_favorite_list":
			collectedPapers(c);
			return true;
		case "topic/get_choice_topic_limit_list":
			topics(c, Store.findAll("news_topics", "choice", "1"), 5);
			return true;
		case "topic/get_channel_topic_limit_list":
			topics(c, Store.findAll("news_topics", "channel_id", c.param("channel_id")), 5);
			return true;
		case "topic/get_choice_topic_list":
			topics(c, Store.findAll("news_topics", "choice", "1"), 0);
			return true;
		case "topic/get_channel_topic_list":
			topics(c, Store.findAll("news_topics", "channel_id", c.param("channel_id")), 0);
			return true;
		case "media/get_media_class":
			mediaClasses(c);
			return true;
		case "media/get_class_media_list":
			mediaList(c, page(c, Store.findAll("media", "class_id", c.param("class_id"))));
			return true;
		case "media/get_choice_media_list":
			mediaList(c, Store.findAll("media", "choice", "1"));
			return true;
		case "media/get_media_high_recommend":
			mediaList(c, Store.findAll("media", "recommend", "1"));
			return true;
		case "media/get_media_latest_account":
			mediaList(c, Store.newestFirst(Store.table("media"), "media_inserttime", "media_id"));
			return true;
		case "media/get_media_label_list":
			mediaLabels(c);
			return true;
		case "media/get_media_list_by_keyword":
			searchMedia(c);
			return true;
		case "media/get_media_count":
			mediaSubscribers(c);
			return true;
		case "media/get_account_list":
			papers(c, Store.findAll("papers", "media_id", c.param("media_id")));
			return true;
		case "media/get_article_number":
			answer(c, "0", String.valueOf(Store.count("papers", "media_id", c.param("media_id"))));
			return true;
		case "member/add_account_favorite":
			mediaFavorite(c, true);
			return true;
		case "member/cancel_account_favorite":
			mediaFavorite(c, false);
			return true;
		case "tag/subscribe_tag":
			tagSubscription(c, true);
			return true;
		case "tag/cancel_tag":
			tagSubscription(c, false);
			return true;
		case "tag/get_tag_counts":
			answer(c, "0", "共" + Store.table("tags").size() + "个标签");
			return true;
		case "tag/get_hot_tags":
			tagList(c, Store.findAll("tags", "hot", "1"));
			return true;
		case "tag/get_all_tags":
			allTags(c);
			return true;
		case "paper/get_user_new_articles":
			tagsPapers(c);
			return true;
		case "rank/get_hot_paper_list":
			hotPapers(c);
			return true;
		case "rank/get_hot_account_list":
			hotAccounts(c);
			return true;
		case "tag/get_tag_article":
			tagArticles(c);
			return true;
		case "tag/get_tag_search":
			searchTags(c);
			return true;
		case "tag/get_hot_tags_by_class":
			classTags(c, true);
			return true;
		case "tag/get_tags_by_class":
			classTags(c, false);
			return true;
		case "mark/get_user_mark_list":
			userMarks(c);
			return true;
		case "member/add_user_subscription":
			channelSubscription(c, true);
			return true;
		case "member/cancel_user_subscription":
			channelSubscription(c, false);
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

	/** The number of a tag's papers. */
	private static int tagArticleCount(String tagId) {
		return tagPapers(tagId, Store.str(Store.byId("tags", tagId), "type")).size();
	}

	/**
	 * A tag's papers: for a media account's tag (type 2, its id the account's media_id) the
	 * account's papers, else the papers that carry the tag (their "tags" list).
	 */
	private static List<Map<String, Object>> tagPapers(String tagId, String type) {
		if (type.equals("2")) {
			return Store.findAll("papers", "media_id", tagId);
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> paper : Store.table("papers")) {
			if (Store.contains(Store.list(paper, "tags"), tagId)) {
				found.add(paper);
			}
		}
		return found;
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
		byte[] image = c.part("uploadedfile");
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

	/** The page (1-based, 20 a page) of a list, as the old reader's lists page. */
	private static <T> List<T> page(Call c, List<T> list) {
		return Store.page(list, (Math.max(1, c.intParam("page", 1)) - 1) * 20, 20);
	}

	/** A time in seconds as the old reader shows it ("2024-06-01 12:00"). */
	private static String time(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Store.toLong(seconds) * 1000));
	}

	/** A mark (comment) as the comment lists read it, with its writer's name and avatar. */
	private static Map<String, Object> markView(Map<String, Object> mark) {
		Map<String, Object> user = Store.byId("users", Store.str(mark, "uid"));
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("mark_id", Store.str(mark, "mark_id"));
		view.put("mark_content", Store.str(mark, "mark_content"));
		view.put("mark_like_times", Store.str(mark, "mark_like_times"));
		view.put("mark_time", time(Store.str(mark, "mark_time")));
		view.put("user_nickname", user == null ? "匿名用户" : Store.str(user, "nickname"));
		view.put("user_avatar", Store.str(user, "user_head_img"));
		return view;
	}

	/** mark/get_paper_mark_list?paper_id=&page=: the paper's marks, newest first. */
	private static void paperMarks(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> mark : page(c, Store.newestFirst(Store.findAll("marks", "paper_id", c.param("paper_id")), "mark_time", "mark_id"))) {
			list.add(markView(mark));
		}
		answer(c, "0", list);
	}

	/**
	 * mark/add_paper_mark?content=&paper_id=&uid=: a new mark of the user (uid 0: anonymous) on
	 * the paper; {"status":"0","user":"<mark_id>"}, status "-1" for an empty content or an
	 * unknown paper.
	 */
	private static void addMark(Call c) throws Exception {
		if (c.param("content").trim().equals("") || Store.find("papers", "paper_id", c.param("paper_id")) == null) {
			answer(c, "-1", "评论失败");
			return;
		}
		long id = 0;
		for (Map<String, Object> m : Store.table("marks")) {
			id = Math.max(id, Store.toLong(Store.str(m, "mark_id")));
		}
		Map<String, Object> mark = new LinkedHashMap<String, Object>();
		mark.put("mark_id", String.valueOf(id + 1));
		mark.put("paper_id", c.param("paper_id"));
		mark.put("uid", c.param("uid").equals("") ? "0" : c.param("uid"));
		mark.put("mark_content", c.param("content"));
		mark.put("mark_like_times", "0");
		mark.put("mark_time", Store.now());
		Store.table("marks").add(mark);
		answer(c, "0", Store.str(mark, "mark_id"));
	}

	/** mark/add_like_times?mark_id=: the mark's like count counts one more; status "-1" for an unknown mark. */
	private static void likeMark(Call c) throws Exception {
		Map<String, Object> mark = Store.find("marks", "mark_id", c.param("mark_id"));
		if (mark == null) {
			answer(c, "-1", "评论不存在");
			return;
		}
		Store.increment(mark, "mark_like_times");
		answer(c, "0", Store.str(mark, "mark_like_times"));
	}

	/**
	 * member/modify_informate?email=&nickname=&password=&password_new=: a non-empty nickname
	 * becomes the user's; a non-empty password_new replaces the password when password is the
	 * current one. Status "0"; "-515" unknown user, "-514" wrong old password, "-513" a new
	 * password shorter than 6 characters.
	 */
	private static void modifyInfo(Call c) throws Exception {
		Map<String, Object> user = userByEmail(c.param("email"));
		if (user == null) {
			answer(c, "-515", "用户不存在");
			return;
		}
		String newPassword = c.param("password_new");
		if (!newPassword.equals("")) {
			if (!c.param("password").equals(Store.str(user, "password"))) {
				answer(c, "-514", "原密码不正确");
				return;
			}
			if (newPassword.length() < 6) {
				answer(c, "-513", "新密码不正确");
				return;
			}
			user.put("password", newPassword);
		}
		if (!c.param("nickname").equals("")) {
			user.put("nickname", c.param("nickname"));
		}
		answer(c, "0", "修改成功");
	}

	/**
	 * media/add_account?account=&uid=: a suggested WeChat public account, kept in
	 * "account_suggestions" {id, account, uid, time}; status "-1" for an empty account.
	 */
	private static void addAccount(Call c) throws Exception {
		String account = c.param("account").trim();
		if (account.equals("")) {
			answer(c, "-1", "账号不能为空");
			return;
		}
		Map<String, Object> suggestion = new LinkedHashMap<String, Object>();
		suggestion.put("id", String.valueOf(Store.table("account_suggestions").size() + 1));
		suggestion.put("account", account);
		suggestion.put("uid", c.param("uid"));
		suggestion.put("time", Store.now());
		Store.table("account_suggestions").add(suggestion);
		answer(c, "0", Store.str(suggestion, "id"));
	}

	/**
	 * message/get_system_messages?uid=&page=: the system messages to the user and to everyone
	 * (uid "0"), less those the user deleted, newest first, 20 a page:
	 * {"status":"0","user":[{id, content, add_time ("2024-06-01 12:00:00"), is_read}]}.
	 */
	private static void systemMessages(Call c) throws Exception {
		String uid = c.param("uid");
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : Store.table("system_messages")) {
			String to = Store.str(m, "uid");
			if ((to.equals(uid) || to.equals("0")) && !Store.contains(Store.list(m, "deleted_by"), uid)) {
				mine.add(m);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : page(c, Store.newestFirst(mine, "add_time", "id"))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", Store.str(m, "id"));
			item.put("content", Store.str(m, "content"));
			item.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
					.format(new Date(Store.toLong(Store.str(m, "add_time")) * 1000)));
			item.put("is_read", Store.str(m, "is_read"));
			list.add(item);
		}
		answer(c, "0", list);
	}

	/** message/mark_read?uid=&id=: the message with that id is read; status "-1" for an unknown one. */
	private static void markRead(Call c) throws Exception {
		Map<String, Object> message = Store.byId("system_messages", c.param("id"));
		if (message == null) {
			answer(c, "-1", "消息不存在");
			return;
		}
		message.put("is_read", "1");
		answer(c, "0", "");
	}

	/**
	 * message/delete_notify?uid=&id=: the user's message is deleted; a message to everyone is only
	 * hidden from this user (its "deleted_by"). Status "-1" when the user has no such message.
	 */
	private static void deleteMessage(Call c) throws Exception {
		String uid = c.param("uid");
		Map<String, Object> message = Store.byId("system_messages", c.param("id"));
		if (message == null || !(Store.str(message, "uid").equals(uid) || Store.str(message, "uid").equals("0"))) {
			answer(c, "-1", "消息不存在");
			return;
		}
		if (Store.str(message, "uid").equals("0")) {
			List<Object> deleted = new ArrayList<Object>(Store.list(message, "deleted_by"));
			deleted.add(uid);
			message.put("deleted_by", deleted);
		} else {
			Store.table("system_messages").remove(message);
		}
		answer(c, "0", "");
	}

	/**
	 * recommend/recommend_android?platform=: the recommended apps of that platform, newest first:
	 * {"status":"0","user":[{id, title, summary, content, image, icon, author, platform, version,
	 * official_url, universal_url, recommend, showtime, updatedtime}]}.
	 */
	private static void recommendApps(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> app : Store.newestFirst(Store.findAll("recommend_apps", "platform", c.param("platform")), "showtime", "id")) {
			list.add(new LinkedHashMap<String, Object>(app));
		}
		answer(c, "0", list);
	}

	/** A time in seconds as "2024-06-01 12:00:00" (the lists show it less its last 3 characters). */
	private static String dateTime(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Store.toLong(seconds) * 1000));
	}

	/** A paper as the article lists read it, with its media account's fields. */
	private static Map<String, Object> paperView(Map<String, Object> paper) {
		Map<String, Object> media = Store.find("media", "media_id", Store.str(paper, "media_id"));
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("paper_id", Store.str(paper, "paper_id"));
		view.put("paper_title", Store.str(paper, "paper_title"));
		view.put("paper_url", Store.str(paper, "paper_url"));
		view.put("paper_img", Store.str(paper, "paper_img"));
		view.put("paper_updatetime", dateTime(Store.str(paper, "paper_updatetime")));
		view.put("paper_inserttime", dateTime(Store.str(paper, "paper_updatetime")));
		view.put("paper_iscarefullyselected", Store.str(paper, "choice"));
		view.put("source_number", "0");
		view.put("ranknum", "0");
		for (String key : new String[] { "media_id", "media_account", "media_title", "media_avatar", "media_author", "media_description" }) {
			view.put(key, Store.str(media, key));
		}
		return view;
	}

	/** The page of the papers, newest first, as {"status":"0","user":[paper views]}. */
	private static void papers(Call c, List<Map<String, Object>> papers) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> paper : page(c, Store.newestFirst(papers, "paper_updatetime", "paper_id"))) {
			list.add(paperView(paper));
		}
		answer(c, "0", list);
	}

	/** paper/get_account_favorite_paper_list?uid=&page=: the papers of the media accounts the user subscribes to. */
	private static void subscribedMediaPapers(Call c) throws Exception {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : Store.findAll("media_favorites", "uid", c.param("uid"))) {
			found.addAll(Store.findAll("papers", "media_id", Store.str(f, "media_id")));
		}
		papers(c, found);
	}

	/** paper/get_media_paper_favorite_list?uid=&page=: the papers the user collected. */
	private static void collectedPapers(Call c) throws Exception {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : Store.findAll("paper_favorites", "uid", c.param("uid"))) {
			Map<String, Object> paper = Store.find("papers", "paper_id", Store.str(f, "paper_id"));
			if (paper != null) {
				found.add(paper);
			}
		}
		papers(c, found);
	}

	/**
	 * News topics, newest first: the first `limit` of them (the banners), or with limit 0 the
	 * request's page. Each with its channel's title and paper_total (the posts in the topic).
	 */
	private static void topics(Call c, List<Map<String, Object>> topics, int limit) throws Exception {
		List<Map<String, Object>> sorted = Store.newestFirst(topics, "topic_pushtime", "topic_id");
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> topic : limit > 0 ? Store.page(sorted, 0, limit) : page(c, sorted)) {
			Map<String, Object> view = new LinkedHashMap<String, Object>(topic);
			view.remove("choice");
			view.put("channel_title", Store.str(Store.byId("channels", Store.str(topic, "channel_id")), "title"));
			view.put("topic_pushtime", dateTime(Store.str(topic, "topic_pushtime")));
			view.put("paper_total", String.valueOf(Store.count("posts", "topic_id", Store.str(topic, "topic_id"))));
			list.add(view);
		}
		answer(c, "0", list);
	}

	/** media/get_media_class: the media account classes {id, title, sequence, inserttime, updatetime}. */
	private static void mediaClasses(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> mediaClass : Store.table("media_classes")) {
			Map<String, Object> view = new LinkedHashMap<String, Object>(mediaClass);
			view.put("inserttime", "");
			view.put("updatetime", "");
			list.add(view);
		}
		answer(c, "0", list);
	}

	/** A media account as the media lists read it, with paper_number (its papers). */
	private static Map<String, Object> mediaView(Map<String, Object> media) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(media);
		view.put("media_pushtime", dateTime(Store.str(media, "media_pushtime")));
		view.put("media_inserttime", dateTime(Store.str(media, "media_inserttime")));
		view.put("paper_number", String.valueOf(Store.count("papers", "media_id", Store.str(media, "media_id"))));
		return view;
	}

	private static void mediaList(Call c, List<Map<String, Object>> media) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : media) {
			list.add(mediaView(m));
		}
		answer(c, "0", list);
	}

	/** media/get_media_label_list: each label {label_id, label_name, list[its media accounts]}. */
	private static void mediaLabels(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> label : Store.table("media_labels")) {
			List<Object> members = new ArrayList<Object>();
			for (Map<String, Object> m : Store.findAll("media", "label_id", Store.str(label, "label_id"))) {
				members.add(mediaView(m));
			}
			Map<String, Object> view = new LinkedHashMap<String, Object>(label);
			view.put("list", members);
			list.add(view);
		}
		answer(c, "0", list);
	}

	/** media/get_media_list_by_keyword?keyword=&page=: media accounts whose title, account or description holds the keyword. */
	private static void searchMedia(Call c) throws Exception {
		String keyword = c.param("keyword").trim().toLowerCase(Locale.ROOT);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : Store.table("media")) {
			String text = (Store.str(m, "media_title") + " " + Store.str(m, "media_account") + " "
					+ Store.str(m, "media_description")).toLowerCase(Locale.ROOT);
			if (!keyword.equals("") && text.contains(keyword)) {
				found.add(m);
			}
		}
		mediaList(c, page(c, found));
	}

	/**
	 * media/get_media_count?media_id=: the account's subscribers, those who follow it
	 * ("media_favorites") and those who subscribe to its tag (type 2).
	 */
	private static void mediaSubscribers(Call c) throws Exception {
		answer(c, "0", String.valueOf(subscribers(c.param("media_id"))));
	}

	/** member/add_account_favorite and cancel_account_favorite?uid=&media_id=: the user follows the account or no longer. */
	private static void mediaFavorite(Call c, boolean add) throws Exception {
		String uid = c.param("uid");
		String mediaId = c.param("media_id");
		if (Store.byId("users", uid) == null || Store.find("media", "media_id", mediaId) == null) {
			answer(c, "-1", "参数错误");
			return;
		}
		Map<String, Object> found = null;
		for (Map<String, Object> f : Store.findAll("media_favorites", "uid", uid)) {
			if (Store.str(f, "media_id").equals(mediaId)) {
				found = f;
			}
		}
		if (add && found == null) {
			Map<String, Object> favorite = new LinkedHashMap<String, Object>();
			favorite.put("uid", uid);
			favorite.put("media_id", mediaId);
			Store.table("media_favorites").add(favorite);
		} else if (!add && found != null) {
			Store.table("media_favorites").remove(found);
		}
		answer(c, "0", "");
	}

	/** tag/subscribe_tag and tag/cancel_tag?uid=&tag_id=&tag_type=: the user subscribes to the tag or no longer. */
	private static void tagSubscription(Call c, boolean add) throws Exception {
		String uid = c.param("uid");
		String tagId = c.param("tag_id");
		if (Store.byId("users", uid) == null || Store.byId("tags", tagId) == null) {
			answer(c, "-1", "参数错误");
			return;
		}
		Map<String, Object> found = null;
		for (Map<String, Object> s : Store.findAll("tag_subscriptions", "uid", uid)) {
			if (Store.str(s, "tag_id").equals(tagId)) {
				found = s;
			}
		}
		if (add && found == null) {
			Map<String, Object> subscription = new LinkedHashMap<String, Object>();
			subscription.put("uid", uid);
			subscription.put("tag_id", tagId);
			subscription.put("tag_type", c.param("tag_type"));
			Store.table("tag_subscriptions").add(subscription);
		} else if (!add && found != null) {
			Store.table("tag_subscriptions").remove(found);
		}
		answer(c, "0", "");
	}

	/** A tag as the tag lists read it: {id, tag_name, with_image, article_counts, type, media_description, media_account, author}. */
	private static Map<String, Object> tagView(Map<String, Object> tag) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "id", "tag_name", "with_image", "type", "media_description", "media_account", "author" }) {
			view.put(key, Store.str(tag, key));
		}
		view.put("article_counts", String.valueOf(tagArticleCount(Store.str(tag, "id"))));
		return view;
	}

	private static void tagList(Call c, List<Map<String, Object>> tags) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> tag : tags) {
			list.add(tagView(tag));
		}
		answer(c, "0", list);
	}

	/** tag/get_all_tags: each tag class {id, name, tags[its tags]}. */
	private static void allTags(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> tagClass : Store.table("tag_classes")) {
			List<Object> tags = new ArrayList<Object>();
			for (Map<String, Object> tag : Store.findAll("tags", "class_id", Store.str(tagClass, "id"))) {
				tags.add(tagView(tag));
			}
			Map<String, Object> view = new LinkedHashMap<String, Object>(tagClass);
			view.put("tags", tags);
			list.add(view);
		}
		answer(c, "0", list);
	}

	/** The ids of a "[1,2]" list parameter. */
	private static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : list.replace("[", "").replace("]", "").split(",")) {
			if (!id.trim().equals("")) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	/**
	 * paper/get_user_new_articles?tag_0=[ids]&tag_1=[ids]&page=: the papers of the keyword tags
	 * (tag_0, type 1) and of the media accounts' tags (tag_1), newest first.
	 */
	private static void tagsPapers(Call c) throws Exception {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (String id : ids(c.param("tag_0"))) {
			for (Map<String, Object> paper : tagPapers(id, "1")) {
				if (!found.contains(paper)) {
					found.add(paper);
				}
			}
		}
		for (String id : ids(c.param("tag_1"))) {
			for (Map<String, Object> paper : tagPapers(id, "2")) {
				if (!found.contains(paper)) {
					found.add(paper);
				}
			}
		}
		papers(c, found);
	}

	/**
	 * rank/get_hot_paper_list: the 20 most read papers (click_times), ranknum 1 the first; their
	 * paper_updatetime in seconds.
	 */
	private static void hotPapers(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		int rank = 0;
		for (Map<String, Object> paper : Store.page(Store.newestFirst(Store.table("papers"), "click_times", "paper_id"), 0, 20)) {
			Map<String, Object> view = paperView(paper);
			// the ranking shows the time from seconds (TimeUtils.formatTimestamp)
			view.put("paper_updatetime", Store.str(paper, "paper_updatetime"));
			view.put("ranknum", String.valueOf(++rank));
			list.add(view);
		}
		answer(c, "0", list);
	}

	/** The subscribers of a media account: its followers and the subscribers of its tag (type 2). */
	private static int subscribers(String mediaId) {
		int n = Store.count("media_favorites", "media_id", mediaId);
		for (Map<String, Object> s : Store.findAll("tag_subscriptions", "tag_id", mediaId)) {
			if (Store.str(s, "tag_type").equals("2")) {
				n++;
			}
		}
		return n;
	}

	/** rank/get_hot_account_list: the 20 media accounts with the most subscribers, ranknum 1 the first. */
	private static void hotAccounts(Call c) throws Exception {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : Store.table("media")) {
			Map<String, Object> counted = new LinkedHashMap<String, Object>(m);
			counted.put("subscribers", String.valueOf(subscribers(Store.str(m, "media_id"))));
			sorted.add(counted);
		}
		List<Object> list = new ArrayList<Object>();
		int rank = 0;
		for (Map<String, Object> m : Store.page(Store.newestFirst(sorted, "subscribers", "media_id"), 0, 20)) {
			Map<String, Object> view = mediaView(m);
			view.remove("subscribers");
			view.put("ranknum", String.valueOf(++rank));
			list.add(view);
		}
		answer(c, "0", list);
	}

	/**
	 * tag/get_tag_article?tag_id=&tag_type=&page=: the tag's papers, newest first, as
	 * {paper_id, paper_title, paper_url, paper_updatetime, author (the account's title), paper_img}.
	 */
	private static void tagArticles(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		List<Map<String, Object>> papers = tagPapers(c.param("tag_id"), c.param("tag_type"));
		for (Map<String, Object> paper : page(c, Store.newestFirst(papers, "paper_updatetime", "paper_id"))) {
			Map<String, Object> view = new LinkedHashMap<String, Object>();
			view.put("paper_id", Store.str(paper, "paper_id"));
			view.put("paper_title", Store.str(paper, "paper_title"));
			view.put("paper_url", Store.str(paper, "paper_url"));
			view.put("paper_updatetime", dateTime(Store.str(paper, "paper_updatetime")));
			view.put("author", Store.str(Store.find("media", "media_id", Store.str(paper, "media_id")), "media_title"));
			view.put("paper_img", Store.str(paper, "paper_img"));
			list.add(view);
		}
		answer(c, "0", list);
	}

	/** tag/get_tag_search?keyword=: the tags whose name or description holds the keyword. */
	private static void searchTags(Call c) throws Exception {
		String keyword = c.param("keyword").trim();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> tag : Store.table("tags")) {
			if (!keyword.equals("") && (Store.str(tag, "tag_name").contains(keyword)
					|| Store.str(tag, "media_description").contains(keyword))) {
				found.add(tag);
			}
		}
		tagList(c, found);
	}

	/**
	 * tag/get_hot_tags_by_class?class_id= (its hot tags) and tag/get_tags_by_class?class_id=&type=
	 * &page= (its tags of that type, 20 a page).
	 */
	private static void classTags(Call c, boolean hot) throws Exception {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> tag : Store.findAll("tags", "class_id", c.param("class_id"))) {
			if (hot ? Store.str(tag, "hot").equals("1") : Store.str(tag, "type").equals(c.param("type"))) {
				found.add(tag);
			}
		}
		tagList(c, hot ? found : page(c, found));
	}

	/** mark/get_user_mark_list?uid=&page=: the user's marks, newest first, each with its paper's fields. */
	private static void userMarks(Call c) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> mark : page(c, Store.newestFirst(Store.findAll("marks", "uid", c.param("uid")), "mark_time", "mark_id"))) {
			Map<String, Object> view = markView(mark);
			Map<String, Object> paper = Store.find("papers", "paper_id", Store.str(mark, "paper_id"));
			if (paper != null) {
				view.putAll(paperView(paper));
			}
			list.add(view);
		}
		answer(c, "0", list);
	}

	/**
	 * member/add_user_subscription and cancel_user_subscription?uid=&channel_id=: the user
	 * subscribes to the news channel (at the end of the order) or no longer; status "-1" for an
	 * unknown user or channel.
	 */
	private static void channelSubscription(Call c, boolean add) throws Exception {
		String uid = c.param("uid");
		String channelId = c.param("channel_id");
		if (Store.byId("users", uid) == null || Store.byId("channels", channelId) == null) {
			answer(c, "-1", "参数错误");
			return;
		}
		Map<String, Object> found = null;
		for (Map<String, Object> s : Store.findAll("channel_subscriptions", "uid", uid)) {
			if (Store.str(s, "channel_id").equals(channelId)) {
				found = s;
			}
		}
		if (add && found == null) {
			Map<String, Object> subscription = new LinkedHashMap<String, Object>();
			subscription.put("uid", uid);
			subscription.put("channel_id", channelId);
			Store.table("channel_subscriptions").add(subscription);
		} else if (!add && found != null) {
			Store.table("channel_subscriptions").remove(found);
		}
		answer(c, "0", "");
	}
}
