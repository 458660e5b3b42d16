// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// publishing: albums, voice, topic threads, the older composer.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class PublishRoutes {

	private PublishRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		case "post/topic":
			topic(c);
			return true;
		case "post/share":
			share(c);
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
	 * post/share (POST) community_id, uid, text, image[<i>] = Base64 image bytes (the older
	 * composer; indexes may have gaps): each image is kept in the upload store under
	 * "ugc/<post id>-<i>.jpg", and the post is added to "posts" (object_type 16, text as des, its
	 * images [{path, width, height}], publish_time now); data {"article_id"}. -2 for an unknown
	 * user, -3 for an unknown group (data {}).
	 */
	private static void share(Call c) throws Exception {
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
		String postId = String.valueOf(id + 1);
		List<Object> images = new ArrayList<Object>();
		for (Map.Entry<String, String> e : c.params.entrySet()) {
			if (!e.getKey().startsWith("image[")) {
				continue;
			}
			byte[] bytes = Base64.getMimeDecoder().decode(e.getValue());
			String key = "ugc/" + postId + "-" + e.getKey().substring(6, e.getKey().length() - 1) + ".jpg";
			StubServer.uploads().put(key, bytes);
			BufferedImage picture = ImageIO.read(new ByteArrayInputStream(bytes));
			Map<String, Object> image = new LinkedHashMap<String, Object>();
			image.put("path", key);
			image.put("width", String.valueOf(picture == null ? 0 : picture.getWidth()));
			image.put("height", String.valueOf(picture == null ? 0 : picture.getHeight()));
			images.add(image);
		}
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("id", postId);
		post.put("object_type", "16");
		post.put("title", "");
		post.put("des", c.param("text"));
		post.put("uid", uid);
		post.put("community_id", c.param("community_id"));
		post.put("images", images);
		post.put("publish_time", Store.now());
		Store.table("posts").add(post);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("article_id", postId);
		c.ok(data);
	}
}
