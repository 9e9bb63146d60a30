package stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's sign-in, user info, game lists, message push and statistics endpoints.
 */
public final class CoreEndpoints {

	/** Push messages per game: {gid, timestamp, contentType, content}. */
	public final List<JSONObject> pushes = new ArrayList<JSONObject>();
	/** Statistics entries received: the request's log_* fields and ext1..ext3. */
	public final List<JSONObject> logs = new ArrayList<JSONObject>();

	static CoreEndpoints register(final StubServer server) throws Exception {
		final CoreEndpoints core = new CoreEndpoints();
		core.pushes.addAll(StubServer.list(server.seed.optJSONArray("pushes")));
		server.on("/oauth/access_token", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (r.get("username") == null && server.home != null) {
					int id = server.home.imsiUser(server, r.get("imsi"));
					return id < 0 ? StubServer.answer(-1, "no account") : StubServer.answer(0, core.token(server, id));
				}
				JSONObject user = server.findUser(r.get("username"));
				if (user == null || !server.passwords.get(user.getInt("id")).equals(r.get("password"))) {
					return StubServer.answer(-1, "wrong username or password");
				}
				return StubServer.answer(0, core.token(server, user.getInt("id")));
			}
		});
		server.on("/api/v1/sns/user/info.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int id = r.getInt("uids", r.getInt("uid", r.userId));
				JSONObject user = server.users.get(id);
				if (user != null && server.msg != null) {
					user.put("newMsgNum", server.msg.unread(server, id));
				}
				if (user != null) {
					user.put("isFriend", server.friendsOf(r.userId).contains(id) ? 1 : 0);
					user.put("sendMsgFlag", server.settings.takesMessages(id) ? 1 : 0);
					user.put("userImages", user.has("userImages") ? user.getJSONArray("userImages") : new JSONArray());
					// 1: a quick account waiting for its password, 2: signed in with one
					user.put("status", server.passwords.get(id).isEmpty() ? 1 : 2);
				}
				return user == null ? StubServer.answer(-1, null) : StubServer.answer(0, new JSONArray().put(user));
			}
		});
		server.on("/api/v1/sns/game/recommend.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.answer(0, StubServer.page(new ArrayList<JSONObject>(server.games.values()), r));
			}
		});
		server.on("/api/v1/sns/msg/msg_push.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int gid = r.getInt("gid", -1);
				long since = Long.parseLong(r.params.containsKey("timestamp") ? r.get("timestamp") : "0");
				JSONArray main = new JSONArray();
				long latest = 0;
				synchronized (core.pushes) {
					for (JSONObject push : core.pushes) {
						if (push.getInt("gid") == gid && push.getLong("timestamp") > since) {
							main.put(new JSONObject().put("contentType", push.optInt("contentType"))
									.put("content", push.getString("content")));
							latest = Math.max(latest, push.getLong("timestamp"));
						}
					}
				}
				JSONObject ext = new JSONObject().put("main", main);
				if (latest > 0) {
					ext.put("timestamp", latest);
				}
				return StubServer.answer(0, ext);
			}
		});
		server.on("/api/v1/sns/log/set.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject entry = new JSONObject();
				for (String key : r.params.keySet()) {
					entry.put(key, r.get(key));
				}
				for (String key : r.headers.keySet()) {
					if (key.startsWith("log_")) {
						entry.put(key, r.headers.get(key));
					}
				}
				synchronized (core.logs) {
					core.logs.add(entry);
				}
				return StubServer.answer(0, null);
			}
		});
		return core;
	}

	/** Adds a push message for a game, stamped after every earlier one. */
	public void push(int gid, String content) throws Exception {
		synchronized (pushes) {
			long last = 0;
			for (JSONObject push : pushes) {
				last = Math.max(last, push.getLong("timestamp"));
			}
			pushes.add(new JSONObject().put("gid", gid).put("timestamp", last + 1).put("contentType", 1)
					.put("content", content));
		}
	}

	JSONObject token(StubServer server, int userId) throws Exception {
		return new JSONObject().put("access_token", server.issueToken(userId)).put("refresh_token", "r" + userId)
				.put("expires_in", 3600).put("sope", "all");
	}
}
