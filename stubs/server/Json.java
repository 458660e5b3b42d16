// Part of the stand-in for the app's API server (see StubServer): JSON text to and from plain
// java.util maps and lists, with org.json doing the parsing and the printing.
// The store and the request log hold only JDK types (LinkedHashMap, ArrayList, String, Number,
// Boolean), so that code loaded by another class loader (Robolectric's) can read them too.
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class Json {

	private Json() {
	}

	/** Parses JSON text into maps, lists, strings, numbers, booleans and null. */
	static Object parse(String text) throws JSONException {
		return toPlain(new JSONTokener(text).nextValue());
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> parseObject(String text) throws JSONException {
		return (Map<String, Object>) parse(text);
	}

	private static Object toPlain(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toPlain(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toPlain(array.get(i)));
			}
			return list;
		}
		if (value == JSONObject.NULL) {
			return null;
		}
		return value;
	}

	private static Object toJson(Object value) throws JSONException {
		if (value instanceof Map) {
			JSONObject object = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				object.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			}
			return object;
		}
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		return value == null ? JSONObject.NULL : value;
	}

	/**
	 * Prints a map or list as JSON text. Characters outside ASCII are written as \\uXXXX escapes
	 * (as PHP's json_encode does), so the body reads the same whatever charset the client decodes
	 * it with.
	 */
	static String write(Object value) {
		String text;
		try {
			Object json = toJson(value);
			text = json instanceof JSONObject || json instanceof JSONArray ? json.toString()
					: JSONObject.quote(String.valueOf(value));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A copy in which every number and boolean has become a string and null has become "": the
	 * legacy API's parsers copy a field only when its value is a JSON string.
	 */
	static Object strings(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				map.put(String.valueOf(e.getKey()), strings(e.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object item : (List<?>) value) {
				list.add(strings(item));
			}
			return list;
		}
		return value == null ? "" : String.valueOf(value);
	}
}
