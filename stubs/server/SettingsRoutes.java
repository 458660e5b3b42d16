// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// settings, feedback, version update.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class SettingsRoutes {

	private SettingsRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "feedback/add_feedback":
			addFeedback(c);
			return true;
		default:
			return false;
		}
	}

	/**
	 * feedback/add_feedback?uid=&content=&contact=&type=: the feedback is kept in "feedbacks";
	 * {"status":"0","user":"<its id>"}, or status "1" when the content is empty.
	 */
	private static void addFeedback(Call c) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (c.param("content").trim().equals("")) {
			answer.put("status", "1");
			answer.put("user", "");
			c.legacy(answer);
			return;
		}
		Map<String, Object> feedback = new LinkedHashMap<String, Object>();
		feedback.put("id", String.valueOf(Store.table("feedbacks").size() + 1));
		feedback.put("uid", c.param("uid"));
		feedback.put("content", c.param("content"));
		feedback.put("contact", c.param("contact"));
		feedback.put("type", c.param("type"));
		feedback.put("add_time", Store.now());
		Store.table("feedbacks").add(feedback);
		answer.put("status", "0");
		answer.put("user", feedback.get("id"));
		c.legacy(answer);
	}
}
