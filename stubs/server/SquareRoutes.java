// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// the square features.
package server;

import java.util.ArrayList;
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
}
