// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// publishing: albums, voice, topic threads, the older composer.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PublishRoutes {

	private PublishRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "post/topic":
			topic(c);
			return true;
		case "comment/index":
			comments(c);
			return true;
		default:
			return false;
		}
	}

	/**
	 * post/topic?topic_id=&size=[&new=<id>]: a topic thread. {"ids": the topic's id, then its
	 * posts' ids ("topic_id"), oldest first; "topic": the topic (HomeTopBean); "community": its
	 * group (GroupInfoBean, {} when none); "main": the thread's posts after the id "new" (from the
	 * start when not in ids), at most size}. -2 for an unknown topic (data {}).
	 */
	private static void topic(Call c) throws Exception {
		Map<String, Object> topic = Store.byId("posts", c.param("topic_id"));
		if (topic == null) {
			c.fail(-2, "话题不存在", new LinkedHashMap<String, Object>());
			return;
		}
		String viewer = c.uid();
		List<Map<String, Object>> thread = Store.newestFirst(Store.findAll("posts", "topic_id", Store.str(topic, "id")),
				"publish_time", "id");
		Collections.reverse(thread);
		thread.add(0, topic);
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> post : thread) {
			ids.add(Store.str(post, "id"));
		}
		List<Object> main = new ArrayList<Object>();
		for (Map<String, Object> post : Store.page(thread, ids.indexOf(c.param("new")) + 1, c.intParam("size", 10))) {
			main.add(Routes.postView(post, viewer));
		}
		Map<String, Object> group = Store.byId("groups", Store.str(topic, "community_id"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("ids", ids);
		data.put("topic", Routes.postView(topic, viewer));
		data.put("community", group == null ? new LinkedHashMap<String, Object>() : Routes.groupView(group, viewer));
		data.put("main", main);
		c.ok(data);
	}

	/**
	 * comment/index?article_id=&begin=&size=: [CommentDataBean] of the post's comments, newest
	 * first, begin .. begin+size: the comment's fields, user {userId, name, icon}, replies (as
	 * stored) and reply_times.
	 */
	private static void comments(Call c) throws Exception {
		List<Object> data = new ArrayList<Object>();
		List<Map<String, Object>> all = Store.newestFirst(Store.findAll("comments", "article_id", c.param("article_id")),
				"comment_time", "comment_id");
		for (Map<String, Object> comment : Store.page(all, c.intParam("begin", 0), c.intParam("size", 30))) {
			Map<String, Object> view = new LinkedHashMap<String, Object>(comment);
			view.put("user", Routes.userView(Store.str(comment, "uid")));
			view.put("reply_times", String.valueOf(Store.list(comment, "replies").size()));
			data.add(view);
		}
		c.ok(data);
	}
}
