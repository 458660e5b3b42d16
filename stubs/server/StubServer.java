// Stand-in for the app's own API server (the api.*.example hosts), its image and file hosts, and
// the outside services the sign-in and upload stand-ins lead to (graph.qq.com user info,
// api.weibo.com users/show, the cloud-upload store upload.storage.example).
// Plain Java on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 (or -Dstub.host) port 80 (http) and 443
// (https, for the hosts the code calls over TLS, with the self-signed certificate in stub.p12 that
// the JVM is given as -Djavax.net.ssl.trustStore); stubs/hosts, given to the JVM as
// -Djdk.net.hosts.file, points every host name the code calls at 127.0.0.1.
// Every answer is computed from an in-memory store loaded from data.json (see Store) and from the
// request; Routes holds the route table. Files are served from files/ and from what was uploaded.
//
// Robolectric may load these classes in more than one class loader, so the running server, the
// store, the request log, the sessions and the uploads live in one java.util.Map kept in
// System.getProperties() under STATE, and hold only JDK types (maps, lists, strings, byte[]).
// Tests and the start use the public static methods below, from any class loader.
//
// Standalone: java -cp target/classes:<android-all jar> server.StubServer
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;


public class StubServer {

	/** Key of the shared state in System.getProperties(). */
	private static final String STATE = "server.StubServer.state";

	static final String HOST = System.getProperty("stub.host", "127.0.0.1");
	static final int PORT = 80;
	static final int TLS_PORT = 443;

	/**
	 * Starts the server unless it already runs in this JVM (started from any class loader). The
	 * store is loaded from data.json the first time the state is made; a restart keeps it.
	 */
	public static void start() {
		Map<String, Object> state = state();
		synchronized (state) {
			if (state.get("server") != null) {
				return;
			}
			HttpServer server;
			HttpsServer tls;
			try {
				server = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
				tls = HttpsServer.create(new InetSocketAddress(HOST, TLS_PORT), 50);
				tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
			} catch (IOException | GeneralSecurityException e) {
				throw new IllegalStateException("stub server: can't listen on " + HOST, e);
			}
			server.createContext("/", new Handler());
			tls.createContext("/", new Handler());
			server.start();
			tls.start();
			state.put("server", server);
			state.put("tls", tls);
		}
	}

	/** Stops the server (a test does this to check offline caches); start() runs it again. */
	public static void stop() {
		Map<String, Object> state = state();
		HttpServer server;
		HttpServer tls;
		synchronized (state) {
			server = (HttpServer) state.remove("server");
			tls = (HttpServer) state.remove("tls");
		}
		// Outside the lock: stop waits for the dispatcher, which may be waiting for the lock.
		if (server != null) {
			server.stop(0);
			tls.stop(0);
		}
	}

	/** TLS with the key in stub.p12 (beside this file; password stubpass). */
	private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
		char[] password = "stubpass".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(Store.dir(), "stub.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		return context;
	}

	// ---- the store ----

	/** The live list of a table's records ("users", "posts", "groups", "comments" ...). */
	public static List<Map<String, Object>> table(String name) {
		synchronized (state()) {
			return Store.table(name);
		}
	}

	/** A single record ("splash", "app"), live. */
	public static Map<String, Object> record(String name) {
		synchronized (state()) {
			return Store.record(name);
		}
	}

	/** The first record of a table whose field has this value (compared as text), or null. */
	public static Map<String, Object> find(String table, String field, String value) {
		synchronized (state()) {
			return Store.find(table, field, value);
		}
	}

	// ---- what the server saw ----

	/**
	 * Every request so far, oldest first. Each is a Map: "method", "host" (without port), "path"
	 * (e.g. /index.php/v2/Index/index), "query", "form" and "params" (query and form merged; Maps
	 * of String), "cookie" (the Cookie header or ""), "tls" (true when it came over https),
	 * "status" (the HTTP status answered).
	 */
	public static List<Map<String, Object>> requests() {
		synchronized (state()) {
			return new ArrayList<Map<String, Object>>(requestLog());
		}
	}

	/** The requests whose path contains pathPart, oldest first. */
	public static List<Map<String, Object>> requests(String pathPart) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : requests()) {
			if (String.valueOf(r.get("path")).contains(pathPart)) {
				found.add(r);
			}
		}
		return found;
	}

	/** The newest request whose path contains pathPart, or null. */
	public static Map<String, Object> lastRequest(String pathPart) {
		List<Map<String, Object>> found = requests(pathPart);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** Open sessions: session cookie value -> uid. */
	@SuppressWarnings("unchecked")
	public static Map<String, String> sessions() {
		return (Map<String, String>) state().get("sessions");
	}

	// ---- files ----

	/**
	 * The bytes served at http://<any image host>/<key>: an upload under that key, else the file
	 * files/<key>; null when neither exists.
	 */
	public static byte[] file(String key) {
		synchronized (state()) {
			byte[] uploaded = uploads().get(key);
			if (uploaded != null) {
				return uploaded;
			}
		}
		try {
			File base = new File(Store.dir(), "files").getCanonicalFile();
			File file = new File(base, key).getCanonicalFile();
			if (file.getPath().startsWith(base.getPath() + File.separator) && file.isFile()) {
				return Files.readAllBytes(file.toPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args) {
		start();
		System.out.println("stub server listening on http://" + HOST + ":" + PORT + " (data: "
				+ Store.dir().getAbsolutePath() + ")");
		// The server's dispatcher thread keeps the JVM running.
	}

	// ---- shared state ----

	/** The state shared by every class loader; made (and the store loaded) on first use. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> state() {
		Properties properties = System.getProperties();
		synchronized (properties) {
			Object state = properties.get(STATE);
			if (state == null) {
				Map<String, Object> fresh = new HashMap<String, Object>();
				fresh.put("store", new LinkedHashMap<String, Object>());
				fresh.put("requests", new ArrayList<Map<String, Object>>());
				fresh.put("sessions", new HashMap<String, String>());
				fresh.put("uploads", new HashMap<String, byte[]>());
				properties.put(STATE, fresh);
				try {
					Store.load();
				} catch (RuntimeException e) {
					properties.remove(STATE);
					throw e;
				}
				state = fresh;
			}
			return (Map<String, Object>) state;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> requestLog() {
		return (List<Map<String, Object>>) state().get("requests");
	}

	@SuppressWarnings("unchecked")
	static Map<String, byte[]> uploads() {
		return (Map<String, byte[]>) state().get("uploads");
	}

	// ---- HTTP ----

	private static class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				Call call = new Call(exchange);
				Map<String, Object> seen = new LinkedHashMap<String, Object>();
				seen.put("method", call.method);
				seen.put("host", call.host);
				seen.put("path", call.path);
				seen.put("query", call.query);
				seen.put("form", call.form);
				seen.put("params", call.params);
				String cookie = exchange.getRequestHeaders().getFirst("Cookie");
				seen.put("cookie", cookie == null ? "" : cookie);
				seen.put("tls", exchange instanceof HttpsExchange);
				Map<String, Object> state = state();
				synchronized (state) {
					requestLog().add(seen);
					try {
						dispatch(call);
					} catch (Exception e) {
						e.printStackTrace();
						if (call.status == 0) {
							call.send(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
						}
					}
					seen.put("status", Integer.valueOf(call.status));
				}
			} finally {
				exchange.close();
			}
		}
	}

	/**
	 * /index.php/<route> goes to the API route table; a route that is not found is tried again
	 * without its last path segments (post/view/123 -> post/view, rest "123"). Other paths go to
	 * the outside services, then to the files.
	 */
	private static void dispatch(Call call) throws Exception {
		String prefix = "/index.php/";
		if (call.path.startsWith(prefix)) {
			String route = call.path.substring(prefix.length());
			while (route.endsWith("/")) {
				route = route.substring(0, route.length() - 1);
			}
			String rest = "";
			while (true) {
				call.rest = rest;
				if (Routes.api(route, call)) {
					return;
				}
				int slash = route.lastIndexOf('/');
				if (slash <= 0) {
					break;
				}
				rest = route.substring(slash + 1) + (rest.equals("") ? "" : "/" + rest);
				route = route.substring(0, slash);
			}
		} else if (Routes.outside(call.path, call)) {
			return;
		} else if (call.method.equals("GET") || call.method.equals("HEAD")) {
			String key = call.path.startsWith("/") ? call.path.substring(1) : call.path;
			byte[] bytes = file(key);
			if (bytes != null) {
				call.send(200, contentType(key), bytes);
				return;
			}
		}
		call.send(404, "text/plain; charset=utf-8", ("404 Not Found: " + call.path).getBytes(StandardCharsets.UTF_8));
	}

	private static String contentType(String key) {
		String name = key.toLowerCase(Locale.US);
		if (name.endsWith(".png")) {
			return "image/png";
		}
		// The app's upload keys end in "jpg" without a dot.
		if (name.endsWith("jpg") || name.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (name.endsWith(".gif")) {
			return "image/gif";
		}
		if (name.endsWith(".html")) {
			return "text/html; charset=utf-8";
		}
		if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}
}
