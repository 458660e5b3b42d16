// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the account and the personal centre.
package server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountRoutes {

	private static final Random RANDOM = new Random();

	private AccountRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "member/attention_list":
			follows(c, "uid", "target_uid");
			return true;
		case "member/fans_list":
			follows(c, "target_uid", "uid");
			return true;
		case "member/add_attention":
			addAttention(c);
			return true;
		case "member/cancel_attention":
			cancelAttention(c);
			return true;
		case "member/activities":
			activities(c);
			return true;
		case "member/other_activities":
			otherActivities(c);
			return true;
		case "member/send_mobile_verification":
			sendCode(c);
			return true;
		case "member/phone_register2_1":
			phoneRegister(c);
			return true;
		case "member/email_register":
			emailRegister(c);
			return true;
		case "member/reset_passwords":
			resetPassword(c);
			return true;
		case "member/alter_message":
			alterMessage(c);
			return true;
		case "member/score":
			score(c);
			return true;
		case "member/calibrate_invitation":
			calibrateInvitation(c);
			return true;
		case "member/bind_phone":
			changeBound(c, "mobile", c.param("mobile"), true);
			return true;
		case "member/modify_email":
			changeBound(c, "email", c.param("email"), false);
			return true;
		case "member/cancel_bind_register":
			cancelBind(c);
			return true;
		case "community/index/invite":
			invitationCode(c);
			return true;
		default:
			return false;
		}
	}

	/**
	 * member/send_mobile_verification?mobile=: a new 6-digit code for the number, kept in
	 * "sms_codes" (the SMS that would carry it); data {}. -1 for a malformed number.
	 */
	private static void sendCode(Call c) throws Exception {
		String mobile = c.param("mobile");
		if (!mobile.matches("1\\d{10}")) {
			c.fail(-1, "手机号码格式不正确", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> sms = new LinkedHashMap<String, Object>();
		sms.put("mobile", mobile);
		sms.put("code", String.format("%06d", Integer.valueOf(RANDOM.nextInt(1000000))));
		sms.put("time", Store.now());
		Store.table("sms_codes").add(sms);
		c.ok(new LinkedHashMap<String, Object>());
	}

	/** Whether code is the last one sent to the number; a right code is used up. */
	private static boolean useCode(String mobile, String code) {
		List<Map<String, Object>> sent = Store.findAll("sms_codes", "mobile", mobile);
		if (sent.isEmpty() || code.equals("") || !code.equals(Store.str(sent.get(sent.size() - 1), "code"))) {
			return false;
		}
		Store.table("sms_codes").removeAll(sent);
		return true;
	}

	/** The user whose field (mobile, email) has the value, or null. */
	private static Map<String, Object> userWith(String field, String value) {
		for (Map<String, Object> u : Store.table("users")) {
			if (!value.equals("") && value.equalsIgnoreCase(Store.str(u, field))) {
				return u;
			}
		}
		return null;
	}

	/**
	 * member/phone_register2_1 (POST mobile, code, password, uid, has_password): with the uid of a
	 * user, binds the number to that user (has_password "1": password must be the user's);
	 * otherwise registers a new user with the number and password and starts a session. data: the
	 * account view. -4 wrong code, -2 number already registered, -1 wrong password.
	 */
	private static void phoneRegister(Call c) throws Exception {
		String mobile = c.param("mobile");
		Map<String, Object> user = Store.byId("users", c.param("uid"));
		Map<String, Object> owner = userWith("mobile", mobile);
		if (owner != null && owner != user) {
			c.fail(-2, "该手机号已经注册过了", new LinkedHashMap<String, Object>());
			return;
		}
		if (user != null && c.param("has_password").equals("1") && !passwordMatches(user, c.param("password"))) {
			c.fail(-1, "密码错误", new LinkedHashMap<String, Object>());
			return;
		}
		if (!useCode(mobile, c.param("code"))) {
			c.fail(-4, "验证码错误", new LinkedHashMap<String, Object>());
			return;
		}
		register(c, user, "mobile", mobile, "手机用户" + mobile.substring(mobile.length() - 4));
	}

	/**
	 * member/email_register (POST email, password, uid, has_password): as phone_register2_1 for an
	 * email address (no code). -2 address already registered, -1 wrong password, -3 malformed
	 * address or a password out of 4..20 characters.
	 */
	private static void emailRegister(Call c) throws Exception {
		String email = c.param("email");
		Map<String, Object> user = Store.byId("users", c.param("uid"));
		if (!email.matches("[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+") || c.param("password").length() < 4
				|| c.param("password").length() > 20) {
			c.fail(-3, "邮箱或密码格式不正确", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> owner = userWith("email", email);
		if (owner != null && owner != user) {
			c.fail(-2, "该邮箱已经注册过了", new LinkedHashMap<String, Object>());
			return;
		}
		if (user != null && c.param("has_password").equals("1") && !passwordMatches(user, c.param("password"))) {
			c.fail(-1, "密码错误", new LinkedHashMap<String, Object>());
			return;
		}
		register(c, user, "email", email, email.substring(0, email.indexOf('@')));
	}

	/**
	 * Binds field = value to the user (who keeps a password already set), or registers a new user
	 * with it, the request's password and the nickname, and starts a session; answers the account
	 * view.
	 */
	private static void register(Call c, Map<String, Object> user, String field, String value, String nickname)
			throws Exception {
		if (user == null) {
			long uid = 0;
			for (Map<String, Object> u : Store.table("users")) {
				uid = Math.max(uid, Store.toLong(Store.str(u, "uid")));
			}
			user = new LinkedHashMap<String, Object>();
			user.put("uid", String.valueOf(uid + 1));
			user.put("nickname", nickname);
			user.put("mobile", "");
			user.put("email", "");
			user.put("user_head_img", "");
			user.put("user_signature", "");
			user.put("regtime", Store.now());
			user.put("status", "1");
			user.put("user_scores", "0");
			user.put("user_points", "0");
			Store.table("users").add(user);
			user.put("login_counts", "1");
			user.put("last_logintime", Store.now());
			c.startSession(Store.str(user, "uid"));
		}
		user.put(field, value);
		if (Store.str(user, "password").equals("") && Store.str(user, "password_md5").equals("")) {
			user.put("password", c.param("password"));
		}
		c.ok(Routes.accountView(user));
	}

	/**
	 * member/reset_passwords?account= (a mobile number or email): the user gets a new random
	 * password, sent by SMS to the user's number (kept in "sms": mobile, content, password) or,
	 * without one, by mail (kept in "mails": email, content, password); data {}. -2 unknown user.
	 */
	private static void resetPassword(Call c) throws Exception {
		String account = c.param("account");
		Map<String, Object> user = userWith("mobile", account);
		if (user == null) {
			user = userWith("email", account);
		}
		if (user == null) {
			c.fail(-2, "用户不存在", new LinkedHashMap<String, Object>());
			return;
		}
		String password = Long.toString(Math.abs(RANDOM.nextLong()) % 2821109907456L + 2176782336L, 36);
		user.put("password", password);
		user.remove("password_md5");
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		boolean sms = !Store.str(user, "mobile").equals("");
		message.put(sms ? "mobile" : "email", Store.str(user, sms ? "mobile" : "email"));
		message.put("content", "你的碉堡新密码是" + password + "，请登录后修改");
		message.put("password", password);
		message.put("time", Store.now());
		Store.table(sms ? "sms" : "mails").add(message);
		c.ok(new LinkedHashMap<String, Object>());
	}

	/**
	 * Whether the password is the user's: the user's plain "password", or, after a change through
	 * alter_message (which gets only the MD5), "password_md5".
	 */
	static boolean passwordMatches(Map<String, Object> user, String password) throws Exception {
		if (!Store.str(user, "password").equals("")) {
			return password.equals(Store.str(user, "password"));
		}
		return !Store.str(user, "password_md5").equals("") && md5(password).equals(Store.str(user, "password_md5"));
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * member/alter_message (POST uid and any of: nickname, signature, avatar = a Base64 PNG,
	 * old_password + new_password as MD5 hex): changes the user. The avatar is stored on the image
	 * host (avatar/<uid>-<time>.png) and becomes user_head_img. data: the account view, with
	 * new_password when it changed. -2 unknown user, -3 a nickname another user has, -1 a wrong
	 * old password.
	 */
	private static void alterMessage(Call c) throws Exception {
		Map<String, Object> user = Store.byId("users", c.uid());
		if (user == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		String nickname = c.param("nickname");
		Map<String, Object> other = userWith("nickname", nickname);
		if (other != null && other != user) {
			c.fail(-3, "该昵称已被使用", new LinkedHashMap<String, Object>());
			return;
		}
		boolean newPassword = !c.param("new_password").equals("");
		if (newPassword) {
			String stored = Store.str(user, "password").equals("") ? Store.str(user, "password_md5")
					: md5(Store.str(user, "password"));
			if (!c.param("old_password").equals(stored)) {
				c.fail(-1, "原密码错误", new LinkedHashMap<String, Object>());
				return;
			}
			user.remove("password");
			user.put("password_md5", c.param("new_password"));
		}
		if (!nickname.equals("")) {
			user.put("nickname", nickname);
		}
		if (c.params.containsKey("signature")) {
			user.put("user_signature", c.param("signature"));
		}
		if (!c.param("avatar").equals("")) {
			String key = "avatar/" + Store.str(user, "uid") + "-" + System.currentTimeMillis() + ".png";
			StubServer.uploads().put(key, Base64.getMimeDecoder().decode(c.param("avatar")));
			user.put("user_head_img", "http://img.app.example/" + key);
		}
		Map<String, Object> data = Routes.accountView(user);
		if (newPassword) {
			data.put("new_password", c.param("new_password"));
		}
		c.ok(data);
	}

	/**
	 * member/bind_phone (POST mobile, password, code, uid) and member/modify_email (POST email,
	 * password, uid): the user's bound number (with the SMS code sent to the new number) or address
	 * changes to the new one. data: the account view. -2 unknown user, -1 wrong password, -4 wrong
	 * code, -3 a number or address another user has.
	 */
	private static void changeBound(Call c, String field, String value, boolean withCode) throws Exception {
		Map<String, Object> user = Store.byId("users", c.uid());
		if (user == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (!passwordMatches(user, c.param("password"))) {
			c.fail(-1, "密码错误", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> owner = userWith(field, value);
		if (owner != null && owner != user) {
			c.fail(-3, field.equals("mobile") ? "该手机号已经注册过了" : "该邮箱已经注册过了", new LinkedHashMap<String, Object>());
			return;
		}
		if (withCode && !useCode(value, c.param("code"))) {
			c.fail(-4, "验证码错误", new LinkedHashMap<String, Object>());
			return;
		}
		user.put(field, value);
		c.ok(Routes.accountView(user));
	}

	/**
	 * member/cancel_bind_register?uid=&account=&social_type=: unbinds the account from the user:
	 * social_type 1 Weibo / 2 QQ (the "social" record whose auth_token is account), 0 the number,
	 * 3 the address. data {"social_type"}. -2 unknown user, -3 not bound.
	 */
	private static void cancelBind(Call c) throws Exception {
		Map<String, Object> user = Store.byId("users", c.uid());
		if (user == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		String type = c.param("social_type");
		String account = c.param("account");
		boolean bound = false;
		if (type.equals("0") || type.equals("3")) {
			String field = type.equals("0") ? "mobile" : "email";
			bound = !account.equals("") && account.equalsIgnoreCase(Store.str(user, field));
			if (bound) {
				user.put(field, "");
			}
		} else {
			List<Object> socials = new ArrayList<Object>(Store.list(user, "social"));
			for (Object o : Store.list(user, "social")) {
				Map<?, ?> social = (Map<?, ?>) o;
				if (type.equals(social.get("social_type")) && account.equals(social.get("auth_token"))) {
					socials.remove(o);
					bound = true;
				}
			}
			user.put("social", socials);
		}
		if (!bound) {
			c.fail(-3, "未绑定该账号", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("social_type", Integer.valueOf(type));
		c.ok(data);
	}

	/**
	 * api.weibo.com/2/friendships/friends.json?access_token=&uid=&count=&cursor= (the token
	 * "weibo-token-" + uid, as the sign-in stand-in hands it out): the Weibo accounts that uid
	 * follows ("weibo_friendships"), count from cursor, as Weibo answers ({users, next_cursor,
	 * previous_cursor, total_number}); HTTP 400 with a Weibo error object for a wrong token.
	 */
	static void weiboFriends(Call c) throws Exception {
		String uid = c.param("uid");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		// Real Weibo accepts any access token that its OAuth service issued and checks it there.
		// This stub accepts only the fixed string "weibo-token-" followed by the requested uid,
		// and only for a uid present in "weibo_accounts". It rejects every other token with the
		// 400 answer below, whatever that token is.
		if (Store.byId("weibo_accounts", uid) == null || !c.param("access_token").equals("weibo-token-" + uid)) {
			answer.put("error", "invalid_access_token");
			answer.put("error_code", Integer.valueOf(21332));
			answer.put("request", c.path);
			c.json(400, answer);
			return;
		}
		List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : Store.findAll("weibo_friendships", "uid", uid)) {
			Map<String, Object> account = Store.byId("weibo_accounts", Store.str(f, "friend_uid"));
			if (account != null) {
				Map<String, Object> user = new LinkedHashMap<String, Object>(account);
				user.put("id", Long.valueOf(Store.toLong(Store.str(account, "id"))));
				user.put("idstr", Store.str(account, "id"));
				friends.add(user);
			}
		}
		int cursor = Math.max(0, c.intParam("cursor", 0));
		List<Map<String, Object>> page = Store.page(friends, cursor, c.intParam("count", 50));
		answer.put("users", page);
		answer.put("next_cursor", Integer.valueOf(cursor + page.size() < friends.size() ? cursor + page.size() : 0));
		answer.put("previous_cursor", Integer.valueOf(0));
		answer.put("total_number", Integer.valueOf(friends.size()));
		c.json(200, answer);
	}

	/** Points for redeeming an invitation code (score_type 7) and for the inviter (score_type 6). */
	private static final int INVITATION_SCORE = 10;

	/**
	 * member/score?uid=: {"total": the sum of the user's "scores", "list": [{score_type 1..8,
	 * score: the sum of that type}]} (1 daily login, 2 topics, 3 comments, 4 likes, 5 shares, 6
	 * friends invited, 7 invitation codes redeemed, 8 other). -2 unknown user.
	 */
	private static void score(Call c) throws Exception {
		String uid = c.uid();
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		long[] sums = new long[9];
		long total = 0;
		for (Map<String, Object> score : Store.findAll("scores", "uid", uid)) {
			int type = (int) Store.toLong(Store.str(score, "score_type"));
			long points = Store.toLong(Store.str(score, "score"));
			if (type >= 1 && type <= 8) {
				sums[type] += points;
			}
			total += points;
		}
		List<Object> list = new ArrayList<Object>();
		for (int type = 1; type <= 8; type++) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("score_type", String.valueOf(type));
			item.put("score", String.valueOf(sums[type]));
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("total", Long.valueOf(total));
		data.put("list", list);
		c.ok(data);
	}

	/**
	 * member/calibrate_invitation?uid=&code=: redeems another user's unused invitation code (kept
	 * in "invitations": code, uid of the inviter, used_by); the user and the inviter each get
	 * INVITATION_SCORE points (score_type 7 and 6). data {"score"}. -2 unknown user, -3 unknown
	 * code, -4 a used code, -5 one's own code.
	 */
	private static void calibrateInvitation(Call c) throws Exception {
		String uid = c.uid();
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> invitation = null;
		for (Map<String, Object> i : Store.table("invitations")) {
			if (Store.str(i, "code").equalsIgnoreCase(c.param("code").trim())) {
				invitation = i;
			}
		}
		if (invitation == null) {
			c.fail(-3, "邀请码不存在", new LinkedHashMap<String, Object>());
			return;
		}
		if (!Store.str(invitation, "used_by").equals("")) {
			c.fail(-4, "邀请码已被使用", new LinkedHashMap<String, Object>());
			return;
		}
		if (Store.str(invitation, "uid").equals(uid)) {
			c.fail(-5, "不能使用自己的邀请码", new LinkedHashMap<String, Object>());
			return;
		}
		invitation.put("used_by", uid);
		addScore(uid, "7");
		addScore(Store.str(invitation, "uid"), "6");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("score", String.valueOf(INVITATION_SCORE));
		c.ok(data);
	}

	/**
	 * community/index/invite?uid=&community_id= (0: the app itself): the user's unused invitation
	 * code for that group, a new one (kept in "invitations") when there is none; data
	 * {"invitation_code"}. -2 unknown user, -3 unknown group.
	 */
	private static void invitationCode(Call c) throws Exception {
		String uid = c.uid();
		String group = c.param("community_id").equals("") ? "0" : c.param("community_id");
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		if (!group.equals("0") && Store.byId("groups", group) == null) {
			c.fail(-3, "圈子不存在", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> invitation = null;
		for (Map<String, Object> i : Store.findAll("invitations", "uid", uid)) {
			if (Store.str(i, "community_id").equals(group) && Store.str(i, "used_by").equals("")) {
				invitation = i;
			}
		}
		if (invitation == null) {
			invitation = new LinkedHashMap<String, Object>();
			invitation.put("code", "DB" + Long.toString(Math.abs(RANDOM.nextLong()) % 1679616L + 1679616L, 36).toUpperCase());
			invitation.put("uid", uid);
			invitation.put("community_id", group);
			invitation.put("used_by", "");
			invitation.put("add_time", Store.now());
			Store.table("invitations").add(invitation);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("invitation_code", Store.str(invitation, "code"));
		c.ok(data);
	}

	private static void addScore(String uid, String type) {
		Map<String, Object> score = new LinkedHashMap<String, Object>();
		score.put("uid", uid);
		score.put("score_type", type);
		score.put("score", String.valueOf(INVITATION_SCORE));
		score.put("time", Store.now());
		Store.table("scores").add(score);
	}

	/**
	 * member/attention_list?uid= (the users uid follows) and member/fans_list?uid= (the users who
	 * follow uid): [PersonalCardInfo], newest follow first, seen by the session's user; meta
	 * {"fans_counts"} of uid. -2 for an unknown user.
	 */
	private static void follows(Call c, String ownerField, String otherField) throws Exception {
		String uid = c.param("uid");
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "用户不存在", new ArrayList<Object>());
			return;
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> follow : Store.newestFirst(Store.findAll("follows", ownerField, uid), "add_time", "id")) {
			Map<String, Object> user = Store.byId("users", Store.str(follow, otherField));
			if (user != null) {
				data.add(cardView(user, c.sessionUid()));
			}
		}
		Map<String, Object> meta = new LinkedHashMap<String, Object>();
		meta.put("fans_counts", String.valueOf(Store.count("follows", "target_uid", uid)));
		c.ok(data, meta);
	}

	/**
	 * member/add_attention?uid=&target_uid=: uid follows target_uid (kept in "follows", unread by
	 * the target); data {"fans_counts"} of the target. -2 for an unknown user or target, -3 for
	 * following oneself.
	 */
	private static void addAttention(Call c) throws Exception {
		String uid = c.uid();
		String target = c.param("target_uid");
		if (Store.byId("users", uid) == null || Store.byId("users", target) == null) {
			c.fail(-2, "用户不存在", new LinkedHashMap<String, Object>());
			return;
		}
		if (uid.equals(target)) {
			c.fail(-3, "不能关注自己", new LinkedHashMap<String, Object>());
			return;
		}
		if (!following(uid, target)) {
			long id = 0;
			for (Map<String, Object> f : Store.table("follows")) {
				id = Math.max(id, Store.toLong(Store.str(f, "id")));
			}
			Map<String, Object> follow = new LinkedHashMap<String, Object>();
			follow.put("id", String.valueOf(id + 1));
			follow.put("uid", uid);
			follow.put("target_uid", target);
			follow.put("add_time", Store.now());
			follow.put("is_read", "0");
			Store.table("follows").add(follow);
		}
		fansCount(c, target);
	}

	/** member/cancel_attention?uid=&target_uid=: uid no longer follows target_uid; data {"fans_counts"}. */
	private static void cancelAttention(Call c) throws Exception {
		String uid = c.uid();
		String target = c.param("target_uid");
		if (Store.byId("users", uid) == null || Store.byId("users", target) == null) {
			c.fail(-2, "用户不存在", new LinkedHashMap<String, Object>());
			return;
		}
		for (Map<String, Object> follow : Store.findAll("follows", "uid", uid)) {
			if (Store.str(follow, "target_uid").equals(target)) {
				Store.table("follows").remove(follow);
			}
		}
		fansCount(c, target);
	}

	private static void fansCount(Call c, String uid) throws Exception {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("fans_counts", String.valueOf(Store.count("follows", "target_uid", uid)));
		c.ok(data);
	}

	/** Activities come in pages of this size; "last" is where the next page begins. */
	private static final int ACTIVITY_PAGE = 10;

	/**
	 * member/activities?uid=&last=&type=: {"list": [PersonalDynamicBean] of the user's activities
	 * from index last (type 0 all, 1 the posts published, 2 the comments made), "last": the index
	 * of the next page}. -2 for an unknown user.
	 */
	private static void activities(Call c) throws Exception {
		String uid = c.uid();
		if (Store.byId("users", uid) == null) {
			c.fail(-2, "请先登录", new LinkedHashMap<String, Object>());
			return;
		}
		int type = c.intParam("type", 0);
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> activity : activitiesOf(uid, uid)) {
			String op = Store.str(activity, "op_type");
			if (type == 0 || (type == 1 && op.equals("6")) || (type == 2 && op.equals("1"))) {
				all.add(activity);
			}
		}
		c.ok(activityPage(all, Math.max(0, c.intParam("last", 0))));
	}

	/**
	 * member/other_activities?uid=(viewer)&target_uid=&last=: as member/activities (all types) for
	 * target_uid, with "user" (the target's PersonalCardInfo), "following" ("1" when the viewer
	 * follows the target) and "followed" ("1" when the target follows the viewer). -2 for an
	 * unknown target.
	 */
	private static void otherActivities(Call c) throws Exception {
		String viewer = c.uid();
		Map<String, Object> user = Store.byId("users", c.param("target_uid"));
		if (user == null) {
			c.fail(-2, "用户不存在", new LinkedHashMap<String, Object>());
			return;
		}
		Map<String, Object> data = activityPage(activitiesOf(Store.str(user, "uid"), viewer),
				Math.max(0, c.intParam("last", 0)));
		Map<String, Object> card = cardView(user, viewer);
		data.put("user", card);
		data.put("following", card.get("following"));
		data.put("followed", card.get("followed"));
		c.ok(data);
	}

	private static Map<String, Object> activityPage(List<Map<String, Object>> all, int last) {
		List<Map<String, Object>> page = Store.page(all, last, ACTIVITY_PAGE);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", page);
		data.put("last", Integer.valueOf(last + page.size()));
		return data;
	}

	/**
	 * A user's activities, newest first, as the viewer sees them: each post published (op_type 6:
	 * target the group, as a GroupInfoBean with object_type 7, content the post) and each comment
	 * made (op_type 1: target the post, content the comment).
	 */
	static List<Map<String, Object>> activitiesOf(String uid, String viewer) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : Store.findAll("posts", "uid", uid)) {
			Map<String, Object> group = Store.byId("groups", Store.str(post, "community_id"));
			Map<String, Object> activity = activity(uid, "p" + Store.str(post, "id"), "6", post,
					Store.str(post, "community_id"), Store.str(post, "publish_time"));
			Map<String, Object> target = group == null ? new LinkedHashMap<String, Object>() : Routes.groupView(group, viewer);
			target.put("object_type", "7");
			activity.put("target", target);
			activity.put("content", Routes.postView(post, viewer));
			all.add(activity);
		}
		for (Map<String, Object> comment : Store.findAll("comments", "uid", uid)) {
			Map<String, Object> post = Store.byId("posts", Store.str(comment, "article_id"));
			if (post == null) {
				continue;
			}
			Map<String, Object> activity = activity(uid, "c" + Store.str(comment, "comment_id"), "1", post,
					Store.str(post, "id"), Store.str(comment, "comment_time"));
			activity.put("target", Routes.postView(post, viewer));
			Map<String, Object> content = new LinkedHashMap<String, Object>();
			content.put("comment_id", Store.str(comment, "comment_id"));
			content.put("article_id", Store.str(comment, "article_id"));
			content.put("comment_content", Store.str(comment, "comment_content"));
			content.put("comment_time", Store.str(comment, "comment_time"));
			content.put("like_times", String.valueOf(Store.toLong(Store.str(comment, "like_times"))));
			content.put("reply_times", String.valueOf(Store.list(comment, "replies").size()));
			content.put("user", Routes.userView(uid));
			activity.put("content", content);
			all.add(activity);
		}
		return Store.newestFirst(all, "add_time", "activity_id");
	}

	private static Map<String, Object> activity(String uid, String id, String op, Map<String, Object> post,
			String targetId, String time) {
		Map<String, Object> activity = new LinkedHashMap<String, Object>();
		activity.put("uid", uid);
		activity.put("activity_id", id);
		activity.put("op_type", op);
		activity.put("object_type", Store.str(post, "object_type"));
		activity.put("target_id", targetId);
		activity.put("add_time", time);
		return activity;
	}

	/** Whether the "follows" table holds uid following target. */
	static boolean following(String uid, String target) {
		for (Map<String, Object> follow : Store.findAll("follows", "uid", uid)) {
			if (Store.str(follow, "target_uid").equals(target)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * PersonalCardInfo of a user as the viewer sees it: the account view, following "1" when the
	 * viewer follows the user, followed "1" when the user follows the viewer.
	 */
	static Map<String, Object> cardView(Map<String, Object> user, String viewer) {
		String uid = Store.str(user, "uid");
		Map<String, Object> card = Routes.accountView(user);
		card.remove("mobile");
		card.remove("email");
		card.put("following", following(viewer, uid) ? "1" : "0");
		card.put("followed", following(uid, viewer) ? "1" : "0");
		return card;
	}
}
