package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The stand-in's rank, score card and share endpoints: a game's boards (today or all time, all
 * players or the caller and their friends), the caller's own place on a board, one user's score
 * card for a game, and sharing a game, a picture or a score card to friends (each friend then has
 * the share among their messages, StubServer.messages).
 */
public final class RankEndpoints {

	/**
	 * One entry per user and game: {gid, uid, score (all-time best), today (today's best, 0 = not
	 * played today), last_time, count_flowers, online_time, logins, review}. Seed key "scores".
	 */
	public final List<JSONObject> scores = new CopyOnWriteArrayList<JSONObject>();
	/** Score card pictures received with share_rank: the friends' messages link to them. */
	public final List<byte[]> sharedPictures = new CopyOnWriteArrayList<byte[]>();
	private final AtomicLong nextMsgId = new AtomicLong(9000);

	static RankEndpoints register(final StubServer server) throws Exception {
		final RankEndpoints rank = new RankEndpoints();
		rank.scores.addAll(StubServer.list(server.seed.optJSONArray("scores")));
		server.on("/api/v1/sns/game/rank.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject entry : rank.board(server, r)) {
					rows.add(rank.row(server, entry, r));
				}
				return StubServer.answer(0, StubServer.page(rows, r));
			}
		});
		server.on("/api/v1/sns/game/user/markinfo.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				List<JSONObject> board = rank.board(server, r);
				JSONObject mine = null;
				int place = 0;
				for (int i = 0; i < board.size() && mine == null; i++) {
					if (board.get(i).getInt("uid") == r.userId) {
						mine = board.get(i);
						place = i + 1;
					}
				}
				JSONObject user = server.users.get(r.userId);
				JSONObject answer = new JSONObject().put("id", r.userId).put("gid", r.getInt("gid", -1))
						.put("nickname", user.optString("nickname")).put("name", user.optString("name"))
						.put("head_url", user.optString("head_url")).put("rank_unit", rank.unit(server, r.getInt("gid", -1)))
						.put("count_all", board.size()).put("count_rank", place)
						.put("score", mine == null ? 0 : rank.score(mine, r));
				if (place > 1) {
					JSONObject above = server.users.get(board.get(place - 2).getInt("uid"));
					answer.put("pre_id", above.getInt("id")).put("pre_nickname", above.optString("nickname"));
				}
				return StubServer.answer(0, answer);
			}
		});
		server.on("/api/v1/sns/score/score_info.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int uid = r.params.containsKey("uid") ? r.getInt("uid", -1) : r.userId;
				int gid = r.getInt("gid", -1);
				JSONObject user = server.users.get(uid);
				JSONObject game = server.games.get(gid);
				List<JSONObject> board = rank.sorted(gid, false, null);
				int place = 0;
				for (int i = 0; i < board.size(); i++) {
					if (board.get(i).getInt("uid") == uid) {
						place = i + 1;
					}
				}
				if (user == null || game == null || place == 0) {
					return StubServer.answer(-1, "no score card");
				}
				JSONObject entry = board.get(place - 1);
				JSONObject more = GameEndpoints.details(server, gid);
				JSONObject refGames = new JSONObject().put("gameId", gid).put("gameName", game.optString("name"))
						.put("gameHeadPicPath", game.optString("icon_url")).put("introduction", more.optString("introduction"))
						.put("downloadPath", game.optString("download_url")).put("rankUnit", rank.unit(server, gid))
						.put("gameShortPicPath", more.getJSONArray("pics"));
				JSONObject main = new JSONObject().put("onlineTime", entry.optLong("online_time"))
						.put("loginCounts", entry.optInt("logins"));
				JSONObject refUsers = new JSONObject().put("head_url", user.optString("head_url"))
						.put("nickname", user.optString("nickname")).put("sex", user.optInt("sex", 1))
						.put("birthday", user.optString("birthday")).put("province", user.optString("province"))
						.put("city", user.optString("city"));
				// Five levels by the share of players at or below this place: level 1 is the top fifth.
				int level = Math.min(5, 1 + (place - 1) * 5 / board.size());
				return StubServer.answer(0, new JSONObject().put("ref_games", refGames).put("main", main)
						.put("ref_users", refUsers).put("count_rank", String.valueOf(place)).put("count_total", board.size())
						.put("rank_level", level).put("rank_score", entry.optInt("score"))
						.put("game_reviews", entry.optString("review")));
			}
		});
		server.on("/api/v1/sns/msg/share_game.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject game = server.games.get(r.getInt("gid", -1));
				String name = game == null ? "" : game.optString("name");
				String link = game == null ? "" : game.optString("download_url");
				return rank.share(server, r, "《" + name + "》 " + link);
			}
		});
		server.on("/api/v1/sns/msg/share_pic.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return rank.share(server, r, r.get("picurl"));
			}
		});
		server.on("/api/v1/sns/msg/share_rank.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (r.files.isEmpty()) {
					return StubServer.answer(-1, "score card picture missing");
				}
				rank.sharedPictures.add(r.files.values().iterator().next());
				return rank.share(server, r, r.get("content"));
			}
		});
		return rank;
	}

	/**
	 * The board a request asks for, best first: rank_type 1 today (players with a today score), 2 all
	 * time; is_friend=1 keeps the caller and their friends.
	 */
	List<JSONObject> board(StubServer server, StubServer.Request r) {
		boolean today = r.getInt("rank_type", 2) == 1;
		List<Integer> only = null;
		if ("1".equals(r.get("is_friend"))) {
			only = new ArrayList<Integer>(server.friendsOf(r.userId));
			only.add(r.userId);
		}
		return sorted(r.getInt("gid", -1), today, only);
	}

	List<JSONObject> sorted(int gid, final boolean today, List<Integer> only) {
		List<JSONObject> board = new ArrayList<JSONObject>();
		for (JSONObject entry : scores) {
			if (entry.optInt("gid") == gid && (only == null || only.contains(entry.optInt("uid")))
					&& entry.optInt(today ? "today" : "score") > 0) {
				board.add(entry);
			}
		}
		Collections.sort(board, (a, b) -> b.optInt(today ? "today" : "score") - a.optInt(today ? "today" : "score"));
		return board;
	}

	int score(JSONObject entry, StubServer.Request r) {
		return entry.optInt(r.getInt("rank_type", 2) == 1 ? "today" : "score");
	}

	String unit(StubServer server, int gid) {
		JSONObject game = server.games.get(gid);
		return game == null ? "" : game.optString("rankUnit", "分");
	}

	JSONObject row(StubServer server, JSONObject entry, StubServer.Request r) throws Exception {
		JSONObject user = server.users.get(entry.getInt("uid"));
		return new JSONObject().put("id", entry.getInt("uid")).put("gid", entry.getInt("gid"))
				.put("nickname", user.optString("nickname")).put("name", user.optString("name"))
				.put("head_url", user.optString("head_url")).put("score", score(entry, r))
				.put("count_flowers", entry.optInt("count_flowers")).put("last_time", entry.optLong("last_time"))
				.put("rank_unit", unit(server, entry.getInt("gid")));
	}

	/** Sends one message from the caller to each friend named in friendid. */
	JSONObject share(StubServer server, StubServer.Request r, String content) throws Exception {
		if (!server.users.containsKey(r.userId)) {
			return StubServer.answer(-1, "not signed in");
		}
		String ids = r.get("friendid");
		if (ids == null || ids.isEmpty()) {
			return StubServer.answer(-2, "no friend chosen");
		}
		List<Integer> to = new ArrayList<Integer>();
		for (String id : ids.split(",")) {
			int friend = Integer.parseInt(id.trim());
			if (!server.friendsOf(r.userId).contains(friend)) {
				return StubServer.answer(-3, "not a friend: " + friend);
			}
			to.add(friend);
		}
		for (int friend : to) {
			server.messages.add(new JSONObject().put("msgId", nextMsgId.incrementAndGet()).put("senderId", r.userId)
					.put("receiverId", friend).put("contentType", 1).put("content", content)
					.put("updateStamp", System.currentTimeMillis()).put("readStatus", 0).put("gid", r.getInt("gid", -1)));
		}
		return StubServer.answer(0, null);
	}
}
