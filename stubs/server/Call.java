// Part of the stand-in for the app's API server (see StubServer): one HTTP exchange, with its
// parameters (query and form merged), the cookie session, and writers for the answer shapes:
// the new API envelope (status, fail_code, user_msg, data, time_begin, time_cost [, meta]),
// the legacy one ({"status":"0","user":...}, every scalar a string), plain JSON and bytes.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class Call {

	/** Name of the session cookie that user_login sets. */
	static final String SESSION_COOKIE = "sid";

	final HttpExchange exchange;
	final long start = System.currentTimeMillis();
	final String method;
	final String host;
	final String path;
	final Map<String, String> query;
	final Map<String, String> form;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final byte[] body;
	/** Path segments after the matched route, e.g. "123" for post/view/123; "" when none. */
	String rest = "";
	int status;

	Call(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		method = exchange.getRequestMethod();
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
		path = exchange.getRequestURI().getPath();
		query = parseParams(exchange.getRequestURI().getRawQuery());
		body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
			form = parseParams(new String(body, StandardCharsets.UTF_8));
		} else {
			form = new LinkedHashMap<String, String>();
		}
		params.putAll(query);
		params.putAll(form);
	}

	private static Map<String, String> parseParams(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null) {
			return map;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(key), decode(value));
		}
		return map;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException e) {
			// Some URLs of the app carry raw, unencoded text.
			return text;
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** A query or form parameter, or a multipart body's text part, or "". */
	String param(String name) {
		String value = params.get(name);
		byte[] part = value == null ? part(name) : null;
		return value != null ? value : part == null ? "" : new String(part, StandardCharsets.UTF_8);
	}

	/** The bytes of a multipart/form-data body's part with the given name, or null. */
	byte[] part(String name) {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String delimiter = "--" + type.substring(at + "boundary=".length()).trim();
		// ISO-8859-1 keeps one char per byte, so string positions are byte positions.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf(delimiter);
		while (start >= 0) {
			int headersEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
			if (headersEnd < 0 || next < 0) {
				return null;
			}
			if (text.substring(start, headersEnd).contains("name=\"" + name + "\"")) {
				return java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
			}
			start = next + 2;
		}
		return null;
	}

	int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The value of a request cookie, or "". */
	String cookie(String name) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers == null) {
			return "";
		}
		for (String header : headers) {
			for (String part : header.split(";")) {
				int eq = part.indexOf('=');
				if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
					return part.substring(eq + 1).trim();
				}
			}
		}
		return "";
	}

	/** The uid of the request's session, or "" when it has none. */
	String sessionUid() {
		String uid = StubServer.sessions().get(cookie(SESSION_COOKIE));
		return uid == null ? "" : uid;
	}

	/**
	 * The user the request acts for: its uid parameter as the code sends it, else the session's
	 * user, else "0" (anonymous).
	 */
	String uid() {
		String uid = param("uid");
		if (!uid.equals("") && !uid.equals("0")) {
			return uid;
		}
		uid = sessionUid();
		return uid.equals("") ? "0" : uid;
	}

	/** Opens a session for uid and sets its cookie (expiring in 30 days) on the answer. */
	void startSession(String uid) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		StubServer.sessions().put(sid, uid);
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String expires = format.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; expires=" + expires + "; path=/");
	}

	// ---- answers ----

	/** New API: status 0 with data. */
	void ok(Object data) throws IOException {
		envelope(0, "", data, null);
	}

	/** New API: status 0 with data and meta. */
	void ok(Object data, Object meta) throws IOException {
		envelope(0, "", data, meta);
	}

	/**
	 * New API error. data keeps the type of the success answer ([] or {}), because some screens
	 * cast it before they look at the status.
	 */
	void fail(int code, String userMsg, Object data) throws IOException {
		envelope(code, userMsg, data, null);
	}

	private void envelope(int code, String userMsg, Object data, Object meta) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", Integer.valueOf(code));
		answer.put("fail_code", Integer.valueOf(code == 0 ? 0 : Math.abs(code)));
		answer.put("user_msg", userMsg);
		answer.put("data", data);
		if (meta != null) {
			answer.put("meta", meta);
		}
		answer.put("time_begin", seconds(start));
		answer.put("time_cost", String.format(Locale.US, "%.3f", (System.currentTimeMillis() - start) / 1000.0));
		json(200, answer);
	}

	/** Legacy API: the map as given ("status", "user" or "data" ...), every scalar a string. */
	void legacy(Map<String, Object> answer) throws IOException {
		json(200, Json.strings(answer));
	}

	/** Legacy API success: {"status":"0", key: value}. */
	void legacyOk(String key, Object value) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "0");
		answer.put(key, value);
		legacy(answer);
	}

	void json(int code, Object answer) throws IOException {
		send(code, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
	}

	void send(int code, String contentType, byte[] bytes) throws IOException {
		status = code;
		exchange.getResponseHeaders().set("Content-Type", contentType);
		boolean noBody = bytes.length == 0 || method.equals("HEAD");
		exchange.sendResponseHeaders(code, noBody ? -1 : bytes.length);
		if (!noBody) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	private static String seconds(long millis) {
		return String.format(Locale.US, "%d.%03d", millis / 1000, millis % 1000);
	}
}
