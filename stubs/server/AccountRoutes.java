// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the account and the personal centre.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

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
		default:
			return false;
		}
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
