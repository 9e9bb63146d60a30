package stub;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the community server the app talks to, which can't be had: an HTTP server on
 * 127.0.0.1 with its state in memory, seeded from stubs/server/data/seed.json. It answers the
 * paths that api/ServerUrls and config/ApiUrls build, in the JSON shapes the app's parsers read,
 * each answer computed from its state and the request. The app reaches it only through its own
 * settings (ApiUrls.setBaseUrl, ServerUrls.setServerUrl, the launcher's server_url extra).
 */
public final class StubServer {

	/** One request: its path, query and form fields, uploaded files and the caller's user. */
	public static final class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> headers = new HashMap<String, String>();
		public int userId = -1;

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			return params.get(name);
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (Exception e) {
				return fallback;
			}
		}
	}

	/** Answers one path; the returned object is sent as JSON text. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	public final Map<Integer, JSONObject> users = new ConcurrentHashMap<Integer, JSONObject>();
	public final Map<Integer, String> passwords = new ConcurrentHashMap<Integer, String>();
	public final Map<String, Integer> tokens = new ConcurrentHashMap<String, Integer>();
	public final Map<Integer, JSONObject> games = new ConcurrentHashMap<Integer, JSONObject>();
	/** Friendships, both directions: user id to the ids of their friends. Seed key "friendships": [[a, b], ...]. */
	public final Map<Integer, Set<Integer>> friends = new ConcurrentHashMap<Integer, Set<Integer>>();
	/** Messages between users, in the shape of msg/list.json's main entries (msgId, senderId, receiverId, contentType, content, updateStamp, readStatus). */
	public final List<JSONObject> messages = new CopyOnWriteArrayList<JSONObject>();
	/** Every request seen, as path?query, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public final JSONObject seed;
	public final CoreEndpoints core;
	public final AccountEndpoints account;
	public final RankEndpoints rank;
	public final SettingsEndpoints settings;
	public final MessageEndpoints msg;
	public final HomeEndpoints home;
	public final ProfileEndpoints profile;
	public final GameEndpoints game;
	public final ShareEndpoints share;

	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final HttpServer server;
	private int nextUserId = 1000;

	public StubServer() throws Exception {
		InputStream in = StubServer.class.getResourceAsStream("/seed.json");
		seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
		JSONArray seedUsers = seed.getJSONArray("users");
		for (int i = 0; i < seedUsers.length(); i++) {
			JSONObject user = seedUsers.getJSONObject(i);
			passwords.put(user.getInt("id"), (String) user.remove("password"));
			users.put(user.getInt("id"), user);
			nextUserId = Math.max(nextUserId, user.getInt("id") + 1);
		}
		JSONArray seedGames = seed.getJSONArray("games");
		for (int i = 0; i < seedGames.length(); i++) {
			games.put(seedGames.getJSONObject(i).getInt("gid"), seedGames.getJSONObject(i));
		}
		JSONArray seedFriendships = seed.optJSONArray("friendships");
		for (int i = 0; seedFriendships != null && i < seedFriendships.length(); i++) {
			addFriendship(seedFriendships.getJSONArray(i).getInt(0), seedFriendships.getJSONArray(i).getInt(1));
		}
		core = CoreEndpoints.register(this);
		account = AccountEndpoints.register(this);
		rank = RankEndpoints.register(this);
		settings = SettingsEndpoints.register(this);
		msg = MessageEndpoints.register(this);
		home = HomeEndpoints.register(this);
		profile = ProfileEndpoints.register(this);
		game = GameEndpoints.register(this);
		share = ShareEndpoints.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::serve);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Lets the app's queued requests reach this server and their answers reach the app first, so
	 * that no late answer lands in the next test while Robolectric sets its application up.
	 */
	public void stop() {
		ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
		try {
			while (true) {
				FutureTask<Void> queued = new FutureTask<Void>(() -> null);
				AsyncTask.SERIAL_EXECUTOR.execute(queued);
				queued.get(20, TimeUnit.SECONDS);
				if (main.isIdle()) {
					break;
				}
				main.idle();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			server.stop(0);
		}
	}

	public void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** Finds a user by phone or name; null if none. */
	public JSONObject findUser(String account) {
		for (JSONObject user : users.values()) {
			if (account != null && !account.isEmpty() && (account.equals(user.optString("phone")) || account.equals(user.optString("name")))) {
				return user;
			}
		}
		return null;
	}

	public synchronized JSONObject addUser(String name, String password) {
		JSONObject user = new JSONObject();
		try {
			int id = nextUserId++;
			user.put("id", id).put("name", name).put("nickname", name).put("phone", name).put("sex", 1);
			users.put(id, user);
			passwords.put(id, password);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return user;
	}

	public void addFriendship(int a, int b) {
		friendsOf(a).add(b);
		friendsOf(b).add(a);
	}

	public void removeFriendship(int a, int b) {
		friendsOf(a).remove(b);
		friendsOf(b).remove(a);
	}

	/** The user's friend ids (a live set, empty if none). */
	public Set<Integer> friendsOf(int userId) {
		return friends.computeIfAbsent(userId, k -> ConcurrentHashMap.<Integer>newKeySet());
	}

	/** A new access token for the user. */
	public String issueToken(int userId) {
		String token = "t" + userId + "x" + Integer.toHexString((int) System.nanoTime());
		tokens.put(token, userId);
		return token;
	}

	public static JSONObject answer(int code, Object ext) throws Exception {
		JSONObject json = new JSONObject().put("code", code);
		if (ext != null) {
			json.put("ext", ext);
		}
		return json;
	}

	/**
	 * One page of items with the paging keys PageInfo reads: page holds the number of pages.
	 */
	public static JSONObject page(List<JSONObject> items, Request request) throws Exception {
		int size = request.getInt("page_size", request.getInt("rowsofpage", 20));
		int index = request.getInt("page", 0);
		int pages = (items.size() + size - 1) / size;
		JSONArray content = new JSONArray();
		for (int i = index * size; i < Math.min(items.size(), (index + 1) * size); i++) {
			content.put(items.get(i));
		}
		return new JSONObject().put("page", pages).put("pageCount", pages).put("total", items.size())
				.put("content", content);
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
			String query = exchange.getRequestURI().getRawQuery();
			requests.add(query == null ? path : path + "?" + query);
			Request request = new Request(path);
			for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
				request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
			}
			parseForm(query, request.params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), request.params);
			}
			Integer userId = tokens.get(String.valueOf(request.params.get("access_token")));
			request.userId = userId == null ? -1 : userId;
			Handler handler = handlers.get(path);
			// The seed's picture addresses (/pic/NAME.png) are the placeholder files under stubs/server/data/pic.
			if (handler == null && path.matches("/pic/[\\w-]+\\.png") && StubServer.class.getResource(path) != null) {
				handler = r -> readAll(StubServer.class.getResourceAsStream(path));
			}
			Object result = handler == null ? null : handler.handle(request);
			// A byte[] answer is a picture; anything else is sent as JSON text.
			byte[] out = result instanceof byte[] ? (byte[]) result : (result == null ? "" : result.toString()).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
			exchange.sendResponseHeaders(handler == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			if (out.length > 0) {
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static void parseForm(String text, Map<String, String> into) throws Exception {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty()) {
				continue;
			}
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			int nameAt = headers.indexOf("name=\"");
			if (nameAt < 0) {
				continue;
			}
			String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			if (headers.contains("filename=")) {
				request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static List<JSONObject> list(JSONArray array) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.optJSONObject(i));
		}
		return items;
	}
}
