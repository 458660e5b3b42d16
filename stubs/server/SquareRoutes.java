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
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "0");
		answer.put("data", data);
		c.legacy(answer);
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
}
