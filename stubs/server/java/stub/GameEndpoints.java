package stub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's game pages: a game's details (detailinfo.json), the developer's other games
 * (dev/game.json), games you may like (like/game.json), who is playing (game/user.json, from
 * ProfileEndpoints.played), the game's dynamic feed (msg/game/msg.json, from
 * ProfileEndpoints.dynamics), screenshots (photo.json, drop_photo.json), comments
 * (comment/list.json, comment/send.json) and the adverts (listadvs.json).
 * <p>
 * Seed keys: "game_details" {gid: {className, introduction, downloadTimes, packageVersion,
 * deployeeTime, pics:[path]}}, "photos" [{id, gid, uid, updateTime, imageUrl}], "comments"
 * [{targetid, uid, insertTime, content}], "sensitive_words" [word] (a comment holding one is
 * refused), "adverts" {position_id: picture path}. Picture paths are answered under this server's
 * url(), which serves them (StubServer: the files under stubs/server/data/pic).
 */
public final class GameEndpoints {

	/** Screenshots: {id, gid, uid, updateTime, imageUrl}. A dropped one is gone from the next list. */
	public final List<JSONObject> photos = new CopyOnWriteArrayList<JSONObject>();
	/** Comments: {targetid, uid, insertTime, content}. A sent one is in the next list. */
	public final List<JSONObject> comments = new CopyOnWriteArrayList<JSONObject>();
	/** Paths whose next answers fail with code -1: path to the number of answers still to fail. */
	public final Map<String, AtomicInteger> failures = new ConcurrentHashMap<String, AtomicInteger>();
	private final AtomicInteger nextPhotoId = new AtomicInteger(7000);
	/** An 8x4 orange PNG. */
	static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEklEQVR4nGP438CAFWEXJUsCAHqLL+GMxtZSAAAAAElFTkSuQmCC");

	static GameEndpoints register(final StubServer server) throws Exception {
		final GameEndpoints game = new GameEndpoints();
		for (JSONObject photo : StubServer.list(server.seed.optJSONArray("photos"))) {
			game.photos.add(new JSONObject(photo.toString()));
			game.nextPhotoId.set(Math.max(game.nextPhotoId.get(), photo.getInt("id")));
		}
		for (JSONObject comment : StubServer.list(server.seed.optJSONArray("comments"))) {
			game.comments.add(new JSONObject(comment.toString()));
		}
		server.on("/api/v1/sns/game/detailinfo.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject g = server.games.get(r.getInt("gid", -1));
				if (g == null) {
					return StubServer.answer(-1, "no such game");
				}
				JSONObject more = details(server, g.getInt("gid"));
				JSONObject entry = new JSONObject().put("gameId", g.getInt("gid")).put("gameName", g.optString("name"))
						.put("gameType", g.optInt("gameType")).put("gameHeadPicPath", g.optString("icon_url"))
						.put("provider", g.optString("provider")).put("className", more.optString("className"))
						.put("introduction", more.optString("introduction")).put("fileSize", g.optInt("size"))
						.put("downloadTimes", more.optInt("downloadTimes")).put("apkname", g.optString("package_name"))
						.put("packageVersion", more.optString("packageVersion")).put("supportRank", g.optInt("supportRank"))
						.put("supportDraw", g.optInt("supportDraw")).put("deployeeTime", more.optLong("deployeeTime"))
						.put("downloadPath", g.optString("download_url")).put("gameShortPicPath", more.getJSONArray("pics"))
						.put("gameBackGroudPicPath", g.optString("gameBackGroudPicPath"));
				return StubServer.answer(0, entry);
			}
		}));
		server.on("/api/v1/sns/user/dev/game.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject g = server.games.get(r.getInt("gid", -1));
				List<JSONObject> same = new ArrayList<JSONObject>();
				for (JSONObject other : game.byId(server)) {
					if (g != null && other.getInt("gid") != g.getInt("gid") && other.optString("provider").equals(g.optString("provider"))) {
						same.add(other);
					}
				}
				return StubServer.answer(0, StubServer.page(same, r));
			}
		}));
		server.on("/api/v1/sns/game/like/game.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				List<JSONObject> others = new ArrayList<JSONObject>();
				for (JSONObject other : game.byId(server)) {
					if (other.getInt("gid") != r.getInt("gid", -1)) {
						others.add(other);
					}
				}
				return StubServer.answer(0, StubServer.page(others, r));
			}
		}));
		server.on("/api/v1/sns/game/user.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int gid = r.getInt("gid", -1);
				List<JSONObject> players = new ArrayList<JSONObject>();
				for (JSONObject entry : newestFirst(server.profile.played, "lastTime")) {
					if (entry.getInt("gid") == gid && server.users.containsKey(entry.getInt("uid"))) {
						players.add(entry);
					}
				}
				JSONObject main = StubServer.page(players, r);
				JSONArray shown = main.getJSONArray("content");
				JSONObject refUsers = new JSONObject();
				JSONObject content = new JSONObject();
				Set<Integer> gids = new HashSet<Integer>();
				for (int i = 0; i < shown.length(); i++) {
					int uid = shown.getJSONObject(i).getInt("uid");
					refUsers.put(String.valueOf(uid), server.users.get(uid));
					JSONArray games = new JSONArray(server.profile.playedBy(uid));
					content.put(String.valueOf(uid), games);
					for (int j = 0; j < games.length(); j++) {
						gids.add(games.getJSONObject(j).getInt("gid"));
					}
				}
				JSONArray refGames = new JSONArray();
				for (int id : gids) {
					JSONObject g = server.games.get(id);
					refGames.put(new JSONObject().put("gid", id).put("name", g == null ? "" : g.optString("name")));
				}
				main.put("content", content);
				return StubServer.answer(0, new JSONObject().put("ref_games", refGames).put("ref_users", refUsers).put("main", main));
			}
		}));
		server.on("/api/v1/sns/msg/game/msg.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int gid = r.getInt("gid", -1);
				List<JSONObject> messages = new ArrayList<JSONObject>();
				for (JSONObject entry : newestFirst(server.profile.dynamics, "updateStamp")) {
					if (entry.getInt("gid") == gid) {
						messages.add(entry);
					}
				}
				JSONObject main = StubServer.page(messages, r);
				JSONArray top = new JSONArray();
				for (int i = 0; i < Math.min(4, messages.size()); i++) {
					top.put(messages.get(i));
				}
				JSONArray refUsers = new JSONArray();
				JSONArray refMsgs = new JSONArray();
				Set<Integer> uids = new HashSet<Integer>();
				main.put("content", game.toMessages(server, main.getJSONArray("content"), refMsgs, uids));
				JSONArray sdkMsgs = game.toMessages(server, top, refMsgs, uids);
				for (int uid : uids) {
					JSONObject user = server.users.get(uid);
					if (user != null) {
						refUsers.put(new JSONObject().put("id", uid).put("nickname", user.optString("nickname"))
								.put("head_url", user.optString("head_url")));
					}
				}
				return StubServer.answer(0, new JSONObject().put("ref_sdk_msgs", sdkMsgs).put("main", main)
						.put("ref_users", refUsers).put("ref_msgs", refMsgs));
			}
		}));
		server.on("/api/v1/sns/msg/user/game/photo.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				// Neither a game nor a user: the caller's own screenshots.
				int uid = r.params.containsKey("uid") || r.params.containsKey("gid") ? r.getInt("uid", -1) : r.userId;
				List<JSONObject> shown = new ArrayList<JSONObject>();
				for (JSONObject photo : newestFirst(game.photos, "updateTime")) {
					if ((!r.params.containsKey("gid") || photo.getInt("gid") == r.getInt("gid", -1))
							&& (uid == -1 || photo.getInt("uid") == uid)) {
						shown.add(photo);
					}
				}
				JSONObject main = StubServer.page(shown, r);
				JSONArray content = new JSONArray();
				Set<Integer> uids = new HashSet<Integer>();
				Set<Integer> gids = new HashSet<Integer>();
				for (int i = 0; i < main.getJSONArray("content").length(); i++) {
					JSONObject photo = main.getJSONArray("content").getJSONObject(i);
					content.put(new JSONObject().put("id", photo.getInt("id")).put("updateTime", photo.getLong("updateTime"))
							.put("imageUrl", server.url() + photo.getString("imageUrl")).put("gameId", photo.getInt("gid"))
							.put("userId", photo.getInt("uid")));
					uids.add(photo.getInt("uid"));
					gids.add(photo.getInt("gid"));
				}
				main.put("content", content);
				JSONArray refUsers = new JSONArray();
				for (int id : uids) {
					JSONObject user = server.users.get(id);
					if (user != null) {
						refUsers.put(new JSONObject().put("id", id).put("nickname", user.optString("nickname"))
								.put("name", user.optString("name")).put("head_url", user.optString("head_url")));
					}
				}
				JSONArray refGames = new JSONArray();
				for (int gid : gids) {
					JSONObject g = server.games.get(gid);
					if (g != null) {
						refGames.put(new JSONObject().put("gid", gid).put("name", g.optString("name"))
								.put("icon_url", g.optString("icon_url")).put("download_url", g.optString("download_url")));
					}
				}
				return StubServer.answer(0, new JSONObject().put("ref_users", refUsers).put("ref_games", refGames).put("main", main));
			}
		}));
		server.on("/api/v1/sns/msg/user/game/drop_photo.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId) || r.get("ids") == null) {
					return StubServer.answer(-1, "not signed in");
				}
				List<JSONObject> drop = new ArrayList<JSONObject>();
				for (String id : r.get("ids").split(",")) {
					JSONObject photo = null;
					for (JSONObject p : game.photos) {
						if (String.valueOf(p.getInt("id")).equals(id.trim())) {
							photo = p;
						}
					}
					// Only the caller's own screenshots can be dropped.
					if (photo == null || photo.getInt("uid") != r.userId) {
						return StubServer.answer(-1, "not yours: " + id);
					}
					drop.add(photo);
				}
				game.photos.removeAll(drop);
				return StubServer.answer(0, null);
			}
		}));
		server.on("/api/v1/sns/comment/list.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				List<JSONObject> listed = new ArrayList<JSONObject>();
				for (JSONObject comment : newestFirst(game.comments, "insertTime")) {
					if (comment.getInt("targetid") == r.getInt("targetid", -1)) {
						listed.add(comment);
					}
				}
				JSONObject main = StubServer.page(listed, r);
				JSONArray content = new JSONArray();
				Set<Integer> uids = new HashSet<Integer>();
				for (int i = 0; i < main.getJSONArray("content").length(); i++) {
					JSONObject comment = main.getJSONArray("content").getJSONObject(i);
					content.put(new JSONObject().put("uId", comment.getInt("uid")).put("insertTime", comment.getLong("insertTime"))
							.put("content", comment.getString("content")));
					uids.add(comment.getInt("uid"));
				}
				main.put("content", content);
				JSONArray refUsers = new JSONArray();
				for (int uid : uids) {
					JSONObject user = server.users.get(uid);
					if (user != null) {
						refUsers.put(new JSONObject().put("id", uid).put("nickname", user.optString("nickname"))
								.put("head_url", user.optString("head_url")));
					}
				}
				JSONObject me = server.users.get(r.userId);
				JSONObject active = new JSONObject().put("head_url", me == null ? "" : me.optString("head_url"));
				return StubServer.answer(0, new JSONObject().put("active_user", active).put("main", main).put("ref_users", refUsers));
			}
		}));
		server.on("/api/v1/sns/comment/send.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String text = r.get("content");
				if (!server.users.containsKey(r.userId) || text == null || text.trim().isEmpty()) {
					return StubServer.answer(-1, "not signed in or empty");
				}
				// main: the text holds one of the seed's sensitive words, so it was not stored.
				JSONArray words = server.seed.optJSONArray("sensitive_words");
				for (int i = 0; words != null && i < words.length(); i++) {
					if (text.contains(words.getString(i))) {
						return StubServer.answer(0, new JSONObject().put("main", true));
					}
				}
				game.comments.add(new JSONObject().put("targetid", r.getInt("gid", -1)).put("uid", r.userId)
						.put("insertTime", System.currentTimeMillis()).put("content", text));
				return StubServer.answer(0, new JSONObject().put("main", false));
			}
		}));
		server.on("/api/v1/sns/listadvs.json", game.guard(new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject adverts = server.seed.optJSONObject("adverts");
				String path = adverts == null ? null : adverts.optString(r.get("position_id"), null);
				if (path == null) {
					return StubServer.answer(0, new JSONArray());
				}
				return StubServer.answer(0, new JSONArray().put(new JSONObject().put("image_url", server.url() + path)));
			}
		}));
		return game;
	}

	/** The game's "game_details" seed entry (empty if none), its pics as addresses on this server. */
	static JSONObject details(StubServer server, int gid) throws Exception {
		JSONObject more = server.seed.optJSONObject("game_details");
		more = more == null ? null : more.optJSONObject(String.valueOf(gid));
		JSONObject details = more == null ? new JSONObject() : new JSONObject(more.toString());
		JSONArray pics = new JSONArray();
		JSONArray paths = details.optJSONArray("pics");
		for (int i = 0; paths != null && i < paths.length(); i++) {
			pics.put(server.url() + paths.getString(i));
		}
		return details.put("pics", pics);
	}

	/** Adds a screenshot by the user of the game; returns its id. */
	public int addPhoto(int uid, int gid, String imagePath) throws Exception {
		int id = nextPhotoId.incrementAndGet();
		photos.add(new JSONObject().put("id", id).put("gid", gid).put("uid", uid).put("updateTime", System.currentTimeMillis())
				.put("imageUrl", imagePath));
		return id;
	}

	/** A handler that first answers code -1 while failures holds a count for the path. */
	private StubServer.Handler guard(final StubServer.Handler handler) {
		return new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				AtomicInteger left = failures.get(r.path);
				if (left != null && left.getAndDecrement() > 0) {
					return StubServer.answer(-1, "failed on purpose");
				}
				return handler.handle(r);
			}
		};
	}

	/** The games in gid order. */
	private List<JSONObject> byId(StubServer server) {
		List<JSONObject> all = new ArrayList<JSONObject>(server.games.values());
		Collections.sort(all, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.optInt("gid"), b.optInt("gid"));
			}
		});
		return all;
	}

	/** Dynamics as game messages (msgId = 1 + the dynamic's place in the store). */
	private JSONArray toMessages(StubServer server, JSONArray entries, JSONArray refMsgs, Set<Integer> uids) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			int msgId = 1 + server.profile.dynamics.indexOf(entry);
			JSONObject g = server.games.get(entry.getInt("gid"));
			JSONObject m = g == null ? new JSONObject() : new JSONObject(g.toString());
			m.put("gid", entry.getInt("gid")).put("uId", entry.getInt("uid")).put("msgId", msgId)
					.put("updateStamp", entry.getLong("updateStamp")).put("submitTime", entry.getLong("updateStamp"));
			out.put(m);
			refMsgs.put(new JSONObject().put("msgId", msgId).put("content", entry.getString("content")));
			uids.add(entry.getInt("uid"));
		}
		return out;
	}

	static List<JSONObject> newestFirst(List<JSONObject> items, final String key) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(items);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong(key), a.optLong(key));
			}
		});
		return sorted;
	}
}
