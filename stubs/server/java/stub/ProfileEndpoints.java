package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's home page, profile, visitor and friend endpoints: played games, a user's game
 * dynamics, visitors and visits, the friend list, friend requests and deletes, profile updates and
 * avatar uploads, people you may know, and the city, school and hobby pickers.
 */
public final class ProfileEndpoints {

	/** Played games: {uid, gid, lastTime}. Seed key "played". */
	public final List<JSONObject> played = new CopyOnWriteArrayList<JSONObject>();
	/** Visits, newest last: {host, visitor, visitorTime}. Seed key "visits". */
	public final List<JSONObject> visits = new CopyOnWriteArrayList<JSONObject>();
	/** Page views per host (every recorded visit counts one). */
	public final Map<Integer, Integer> clicks = new ConcurrentHashMap<Integer, Integer>();
	/** Game dynamics: {uid, gid, content, updateStamp}. Seed key "dynamics". */
	public final List<JSONObject> dynamics = new CopyOnWriteArrayList<JSONObject>();
	private final AtomicInteger nextImage = new AtomicInteger();

	static ProfileEndpoints register(final StubServer server) throws Exception {
		final ProfileEndpoints profile = new ProfileEndpoints();
		final JSONObject seed = server.seed;
		profile.played.addAll(StubServer.list(seed.optJSONArray("played")));
		profile.visits.addAll(StubServer.list(seed.optJSONArray("visits")));
		for (JSONObject visit : profile.visits) {
			profile.click(visit.getInt("host"));
		}
		profile.dynamics.addAll(StubServer.list(seed.optJSONArray("dynamics")));

		server.on("/api/v1/sns/user/play/game.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				List<JSONObject> games = new ArrayList<JSONObject>();
				for (JSONObject entry : profile.playedBy(r.getInt("uid", r.userId))) {
					games.add(server.games.get(entry.getInt("gid")));
				}
				return StubServer.answer(0, StubServer.page(games, r));
			}
		});
		server.on("/api/v1/sns/msg/user/msg.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int uid = r.getInt("uid", r.userId);
				List<JSONObject> games = new ArrayList<JSONObject>();
				JSONObject refMsgs = new JSONObject();
				for (JSONObject entry : profile.newestFirst(profile.dynamics, "updateStamp")) {
					if (entry.getInt("uid") != uid) {
						continue;
					}
					String key = "g_" + entry.getInt("gid");
					if (!refMsgs.has(key)) {
						refMsgs.put(key, new JSONArray());
						// scoreFlag 0: the user has a score for the game, so the row links to the score card
						boolean scored = !server.rank.sorted(entry.getInt("gid"), false, Collections.singletonList(uid)).isEmpty();
						games.add(new JSONObject(server.games.get(entry.getInt("gid")).toString())
								.put("updateStamp", entry.getLong("updateStamp")).put("scoreFlag", scored ? 0 : 1));
					}
					refMsgs.getJSONArray(key).put(new JSONObject().put("content", entry.getString("content"))
							.put("updateStamp", entry.getLong("updateStamp")));
				}
				return StubServer.answer(0, new JSONObject().put("main", StubServer.page(games, r)).put("ref_msgs", refMsgs));
			}
		});
		server.on("/api/v1/sns/user/visitor.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int host = r.getInt("uid", r.userId);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				JSONObject links = new JSONObject();
				for (JSONObject visit : profile.newestFirst(profile.visits, "visitorTime")) {
					JSONObject visitor = server.users.get(visit.getInt("visitor"));
					if (visit.getInt("host") != host || visitor == null) {
						continue;
					}
					rows.add(new JSONObject(visitor.toString()).put("visitorTime", visit.getLong("visitorTime")));
					List<JSONObject> games = profile.playedBy(visitor.getInt("id"));
					JSONArray link = new JSONArray();
					if (!games.isEmpty()) {
						link.put(games.get(0));
					}
					links.put("u_" + visitor.getInt("id"), link);
				}
				JSONObject page = StubServer.page(rows, r);
				JSONObject main = new JSONObject().put("pageCount", page.getInt("pageCount"))
						.put("currentPage", r.getInt("page", 0)).put("content", page.getJSONArray("content"));
				Integer clicks = profile.clicks.get(host);
				return StubServer.answer(0, new JSONObject().put("count_visitor", rows.size())
						.put("count_click", clicks == null ? 0 : clicks).put("main", main)
						.put("ref_games", profile.refGames(server)).put("ref_game_links", links));
			}
		});
		server.on("/api/v1/sns/user/update_visitor.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int host = r.getInt("uid", -1);
				if (!server.users.containsKey(host) || !server.users.containsKey(r.userId) || host == r.userId) {
					return StubServer.answer(-1, null);
				}
				for (JSONObject visit : profile.visits) {
					if (visit.getInt("host") == host && visit.getInt("visitor") == r.userId) {
						profile.visits.remove(visit);
					}
				}
				profile.visits.add(new JSONObject().put("host", host).put("visitor", r.userId)
						.put("visitorTime", System.currentTimeMillis()));
				profile.click(host);
				return StubServer.answer(0, null);
			}
		});
		server.on("/api/v1/sns/user/friendship/friend.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int uid = r.getInt("uid", r.userId);
				List<JSONObject> friends = new ArrayList<JSONObject>();
				for (int id : server.friendsOf(uid)) {
					if (server.users.containsKey(id)) {
						friends.add(server.users.get(id));
					}
				}
				JSONObject main = StubServer.page(friends, r);
				JSONArray refUsers = main.getJSONArray("content");
				JSONArray content = new JSONArray();
				for (int i = 0; i < refUsers.length(); i++) {
					List<JSONObject> games = profile.playedBy(refUsers.getJSONObject(i).getInt("id"));
					if (!games.isEmpty()) {
						content.put(new JSONObject(games.get(0).toString()).put("uid", refUsers.getJSONObject(i).getInt("id")));
					}
				}
				main.put("content", content);
				return StubServer.answer(0, new JSONObject().put("ref_games", profile.refGames(server))
						.put("ref_users", refUsers).put("main", main));
			}
		});
		server.on("/api/v1/sns/user/friendship/set.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int friend = r.getInt("friend_id", -1);
				if (!server.users.containsKey(r.userId) || !server.users.containsKey(friend) || friend == r.userId) {
					return StubServer.answer(-1, null);
				}
				if (!server.friendsOf(r.userId).contains(friend)) {
					server.msg.friendRequest(server, r.userId, friend);
				}
				return StubServer.answer(0, null);
			}
		});
		server.on("/api/v1/sns/user/friendship/delete.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				server.removeFriendship(r.userId, r.getInt("friend_id", -1));
				return StubServer.answer(0, null);
			}
		});
		server.on("/api/v1/sns/user/possible/user.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				List<JSONObject> people = new ArrayList<JSONObject>();
				for (JSONObject user : server.users.values()) {
					int id = user.getInt("id");
					if (id != r.userId && !server.friendsOf(r.userId).contains(id) && !profile.playedBy(id).isEmpty()) {
						people.add(user);
					}
				}
				JSONObject main = StubServer.page(people, r);
				JSONArray page = main.getJSONArray("content");
				JSONObject refUsers = new JSONObject();
				JSONObject content = new JSONObject();
				for (int i = 0; i < page.length(); i++) {
					String key = "u_" + page.getJSONObject(i).getInt("id");
					refUsers.put(key, page.getJSONObject(i));
					content.put(key, new JSONArray(profile.playedBy(page.getJSONObject(i).getInt("id"))));
				}
				main.put("content", content);
				JSONArray refGames = new JSONArray();
				for (JSONObject game : server.games.values()) {
					refGames.put(new JSONObject().put("gid", game.getInt("gid")).put("icon_url", game.optString("icon_url")));
				}
				return StubServer.answer(0, new JSONObject().put("ref_games", refGames).put("ref_users", refUsers).put("main", main));
			}
		});
		server.on("/api/v1/user/update_info.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = server.users.get(r.userId);
				if (user == null) {
					return StubServer.answer(-1, null);
				}
				for (String key : new String[] { "nickname", "birthday", "city", "school", "company", "interest", "head_url" }) {
					if (r.params.containsKey(key)) {
						user.put(key, r.get(key));
					}
				}
				if (r.params.containsKey("sex")) {
					user.put("sex", r.getInt("sex", user.optInt("sex")));
				}
				return StubServer.answer(0, null);
			}
		});
		server.on("/api/v1/sns/user/image/upload.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = server.users.get(r.userId);
				byte[] image = r.files.get("img");
				if (user == null || image == null) {
					return StubServer.answer(-1, null);
				}
				String path = "/images/u" + r.userId + "-" + profile.nextImage.incrementAndGet() + ".png";
				String url = server.url() + path;
				server.on(path, q -> image);
				user.put("head_url", url);
				return StubServer.answer(0, new JSONArray().put(url));
			}
		});
		server.on("/api/v1/sns/organization.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.answer(0, seed.optJSONArray("provinces"));
			}
		});
		server.on("/api/v1/sns/school/letter.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				List<String> letters = new ArrayList<String>();
				for (JSONObject school : profile.schools(seed, r.get("provinceId"), null)) {
					if (!letters.contains(school.getString("schoolInitial"))) {
						letters.add(school.getString("schoolInitial"));
					}
				}
				Collections.sort(letters);
				StringBuilder shortName = new StringBuilder();
				for (String letter : letters) {
					shortName.append(shortName.length() == 0 ? "" : ",").append(letter);
				}
				return StubServer.answer(0, new JSONObject().put("shortName", shortName.toString()));
			}
		});
		server.on("/api/v1/sns/school/info.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray ext = new JSONArray();
				for (JSONObject school : profile.schools(seed, r.get("provinceId"), r.get("schoolInitial"))) {
					ext.put(new JSONObject().put("schoolName", school.getString("schoolName")).put("schoolId", school.getString("schoolId")));
				}
				return StubServer.answer(0, ext);
			}
		});
		server.on("/api/v1/sns/game/classification.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return StubServer.answer(0, seed.optJSONArray("interests"));
			}
		});
		return profile;
	}

	/** The games the user played, most recent first: {gid, lastTime}. */
	public List<JSONObject> playedBy(int uid) throws Exception {
		List<JSONObject> games = new ArrayList<JSONObject>();
		for (JSONObject entry : newestFirst(played, "lastTime")) {
			if (entry.getInt("uid") == uid) {
				games.add(new JSONObject().put("gid", entry.getInt("gid")).put("lastTime", entry.getLong("lastTime")));
			}
		}
		return games;
	}

	private void click(int host) {
		Integer count = clicks.get(host);
		clicks.put(host, count == null ? 1 : count + 1);
	}

	private JSONArray refGames(StubServer server) throws Exception {
		JSONArray refGames = new JSONArray();
		for (JSONObject game : server.games.values()) {
			refGames.put(new JSONObject().put("gid", game.getInt("gid")).put("name", game.getString("name")));
		}
		return refGames;
	}

	private List<JSONObject> schools(JSONObject seed, String provinceId, String initial) throws Exception {
		List<JSONObject> schools = new ArrayList<JSONObject>();
		for (JSONObject school : StubServer.list(seed.optJSONArray("schools"))) {
			if (school.getString("provinceId").equals(provinceId)
					&& (initial == null || school.getString("schoolInitial").equals(initial))) {
				schools.add(school);
			}
		}
		return schools;
	}

	private List<JSONObject> newestFirst(List<JSONObject> items, final String timeKey) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(items);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong(timeKey), a.optLong(timeKey));
			}
		});
		return sorted;
	}
}
