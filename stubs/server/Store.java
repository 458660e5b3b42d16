// Part of the stand-in for the app's API server (see StubServer): the in-memory store.
// It is loaded from data.json: a JSON object whose arrays are tables of records ("users",
// "posts", "groups" ...) and whose objects are single records ("splash", "app"). Records are
// LinkedHashMaps of strings, lists and maps. Every answer of the server is computed from it.
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

	private Store() {
	}

	/** Folder holding data.json and files/ (relative to the working folder unless absolute). */
	static File dir() {
		return new File(System.getProperty("stub.server.dir", "stubs/server"));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> data() {
		return (Map<String, Object>) StubServer.state().get("store");
	}

	/** Replaces the contents of the store (the same map object) with data.json. */
	static void load() {
		Map<String, Object> loaded;
		try {
			File file = new File(dir(), "data.json");
			loaded = Json.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stub server: can't read data.json in " + dir().getAbsolutePath(), e);
		}
		Map<String, Object> data = data();
		data.clear();
		data.putAll(loaded);
	}

	/** The live list of a table's records; created empty when the table is new. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> table(String name) {
		Object table = data().get(name);
		if (!(table instanceof List)) {
			table = new ArrayList<Map<String, Object>>();
			data().put(name, table);
		}
		return (List<Map<String, Object>>) table;
	}

	/** A single record such as "splash" or "app"; created empty when absent. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> record(String name) {
		Object record = data().get(name);
		if (!(record instanceof Map)) {
			record = new LinkedHashMap<String, Object>();
			data().put(name, record);
		}
		return (Map<String, Object>) record;
	}

	/** The field that holds a table's record id. */
	static String idField(String table) {
		if (table.equals("users")) {
			return "uid";
		}
		if (table.equals("groups")) {
			return "community_id";
		}
		if (table.equals("comments")) {
			return "comment_id";
		}
		return "id";
	}

	static Map<String, Object> find(String table, String field, String value) {
		for (Map<String, Object> r : table(table)) {
			if (str(r, field).equals(value)) {
				return r;
			}
		}
		return null;
	}

	static Map<String, Object> byId(String table, String id) {
		return find(table, idField(table), id);
	}

	static List<Map<String, Object>> findAll(String table, String field, String value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) {
			if (str(r, field).equals(value)) {
				found.add(r);
			}
		}
		return found;
	}

	static int count(String table, String field, String value) {
		return findAll(table, field, value).size();
	}

	/** A field as text: "" when absent or null. */
	static String str(Map<String, Object> record, String field) {
		Object value = record == null ? null : record.get(field);
		return value == null ? "" : String.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Map<String, Object> record, String field) {
		Object value = record == null ? null : record.get(field);
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}

	/** Whether a list holds the value, compared as text. */
	static boolean contains(List<Object> list, String value) {
		for (Object item : list) {
			if (String.valueOf(item).equals(value)) {
				return true;
			}
		}
		return false;
	}

	static long toLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Adds one to a numeric field. */
	static void increment(Map<String, Object> record, String field) {
		record.put(field, String.valueOf(toLong(str(record, field)) + 1));
	}

	/** Records sorted newest first by a time field (seconds), then by id, highest first. */
	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records, final String timeField,
			final String idField) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(records);
		Collections.sort(sorted, new NewestFirst(timeField, idField));
		return sorted;
	}

	private static class NewestFirst implements Comparator<Map<String, Object>> {
		private final String timeField;
		private final String idField;

		NewestFirst(String timeField, String idField) {
			this.timeField = timeField;
			this.idField = idField;
		}

		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			int byTime = Long.compare(toLong(str(b, timeField)), toLong(str(a, timeField)));
			return byTime != 0 ? byTime : Long.compare(toLong(str(b, idField)), toLong(str(a, idField)));
		}
	}

	/** The slice [begin, begin + size) of a list, empty when begin is past its end. */
	static <T> List<T> page(List<T> list, int begin, int size) {
		int from = Math.max(0, Math.min(begin, list.size()));
		int to = Math.max(from, Math.min(from + Math.max(size, 0), list.size()));
		return new ArrayList<T>(list.subList(from, to));
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
