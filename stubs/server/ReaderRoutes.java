// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the reader, content screens and comments.
package server;

import java.util.LinkedHashMap;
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
}
