package stub;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's message centre and chat: the message lists (msg/list.json: msg_type 3 friend
 * chats, 4 system messages and friend requests, 5 game messages), a chat's new messages
 * (msg/info.json), sending a chat message (msg/send.json) and answering a friend request
 * (friendship/confirm.json).
 * <p>
 * All messages live in StubServer.messages: {msgId, msgType (3 chat, the default; 4 system; 5 game),
 * senderId, receiverId, contentType, content, updateStamp, readStatus}. A chat's readStatus is 0
 * until the receiver fetches it; a friend request's (contentType 401) is 0 pending or 1 accepted (a
 * refused one leaves the list), and "seen" marks a system message listed by its receiver. Game messages add appId and
 * receiverScore, senderScore, todayRank, totalRank. Seed key "messages" (same shape; updateStamp
 * defaults to its order). The user info's newMsgNum is unread(user).
 */
public final class MessageEndpoints {

	private final AtomicLong nextMsgId = new AtomicLong(50000);

	static MessageEndpoints register(final StubServer server) throws Exception {
		final MessageEndpoints msg = new MessageEndpoints();
		List<JSONObject> seeded = StubServer.list(server.seed.optJSONArray("messages"));
		for (int i = 0; i < seeded.size(); i++) {
			JSONObject m = new JSONObject(seeded.get(i).toString());
			if (!m.has("msgId")) {
				m.put("msgId", msg.nextMsgId.incrementAndGet());
			}
			if (!m.has("updateStamp")) {
				m.put("updateStamp", 1000000L + i);
			}
			if (!m.has("readStatus")) {
				m.put("readStatus", 0);
			}
			server.messages.add(m);
		}
		server.on("/api/v1/sns/msg/list.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				switch (r.getInt("msg_type", 0)) {
				case 3:
					return StubServer.answer(0, msg.chats(server, r.userId));
				case 4:
					return StubServer.answer(0, msg.systemMessages(server, r.userId));
				case 5:
					return StubServer.answer(0, msg.gameMessages(server, r));
				default:
					return StubServer.answer(-2, "unknown msg_type");
				}
			}
		});
		server.on("/api/v1/sns/msg/info.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				int friend = r.getInt("friend_id", -1);
				JSONArray main = new JSONArray();
				for (JSONObject m : sorted(server.messages)) {
					if (type(m) == 3 && m.getInt("senderId") == friend && m.getInt("receiverId") == r.userId
							&& m.optInt("readStatus") == 0) {
						m.put("readStatus", 1);
						main.put(new JSONObject().put("msgId", m.getLong("msgId")).put("senderId", friend)
								.put("updateStamp", m.getLong("updateStamp")).put("content", encode(m.optString("content"))));
					}
				}
				return StubServer.answer(0, new JSONObject().put("main", main));
			}
		});
		server.on("/api/v1/sns/msg/send.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				JSONObject to = server.users.get(r.getInt("friend_id", -1));
				if (to == null || !server.settings.takesMessages(to.getInt("id"))) {
					return StubServer.answer(0, new JSONObject().put("msgFlag", 0));
				}
				msg.chat(server, r.userId, to.getInt("id"), r.get("msg"));
				return StubServer.answer(0, new JSONObject().put("msgFlag", 1));
			}
		});
		server.on("/api/v1/sns/user/friendship/confirm.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int friend = r.getInt("friend_id", -1);
				long msgId = Long.parseLong(String.valueOf(r.params.containsKey("msg_id") ? r.get("msg_id") : "-1"));
				for (JSONObject m : server.messages) {
					if (type(m) == 4 && m.getLong("msgId") == msgId && m.getInt("senderId") == friend
							&& m.getInt("receiverId") == r.userId && m.optInt("contentType") == 401
							&& m.optInt("readStatus") == 0) {
						if (r.getInt("isagree", -1) == 0) {
							m.put("readStatus", 1);
							server.addFriendship(r.userId, friend);
						} else {
							server.messages.remove(m);
						}
						return StubServer.answer(0, null);
					}
				}
				return StubServer.answer(-1, "no such request");
			}
		});
		return msg;
	}

	/** Stores a chat message and returns it. */
	public JSONObject chat(StubServer server, int from, int to, String content) throws Exception {
		JSONObject m = new JSONObject().put("msgId", nextMsgId.incrementAndGet()).put("msgType", 3)
				.put("senderId", from).put("receiverId", to).put("contentType", 1).put("content", content)
				.put("updateStamp", System.currentTimeMillis()).put("readStatus", 0);
		server.messages.add(m);
		return m;
	}

	/** Stores a friend request (system message, contentType 401) and returns it. */
	public JSONObject friendRequest(StubServer server, int from, int to) throws Exception {
		JSONObject m = new JSONObject().put("msgId", nextMsgId.incrementAndGet()).put("msgType", 4)
				.put("senderId", from).put("receiverId", to).put("contentType", 401).put("content", "")
				.put("updateStamp", System.currentTimeMillis()).put("readStatus", 0);
		server.messages.add(m);
		return m;
	}

	/** Chats the user has not fetched plus system messages not yet listed. */
	public int unread(StubServer server, int userId) {
		int count = 0;
		for (JSONObject m : server.messages) {
			if (m.optInt("receiverId") == userId && m.optInt("readStatus") == 0
					&& (type(m) == 3 || (type(m) == 4 && !m.optBoolean("seen")))) {
				count++;
			}
		}
		return count;
	}

	/** Type 24: one entry per other user, that conversation's latest message, newest first. */
	JSONObject chats(StubServer server, int userId) throws Exception {
		Map<Integer, JSONObject> latest = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject m : sorted(server.messages)) {
			if (type(m) == 3 && (m.getInt("senderId") == userId || m.getInt("receiverId") == userId)) {
				int other = m.getInt("senderId") == userId ? m.getInt("receiverId") : m.getInt("senderId");
				latest.remove(other);
				latest.put(other, m);
			}
		}
		JSONArray refUsers = new JSONArray();
		JSONArray main = new JSONArray();
		List<Integer> others = new ArrayList<Integer>(latest.keySet());
		Collections.reverse(others);
		for (int other : others) {
			JSONObject m = latest.get(other);
			refUsers.put(user(server, other).put("id", other));
			JSONObject entry = new JSONObject().put("senderId", m.getInt("senderId")).put("receiverId", m.getInt("receiverId"))
					.put("contentType", m.optInt("contentType")).put("updateStamp", m.getLong("updateStamp"))
					.put("msgId", m.getLong("msgId")).put("content", encode(m.optString("content")));
			if (m.getInt("senderId") == userId) {
				entry.put("friendMsgStatus", 1);
			} else {
				entry.put("readStatus", m.optInt("readStatus"));
			}
			main.put(entry);
		}
		return new JSONObject().put("ref_users", refUsers).put("main", main);
	}

	/** Type 25: the user's system messages, one per sender (its latest), newest first; listing marks them seen. */
	JSONObject systemMessages(StubServer server, int userId) throws Exception {
		Map<Integer, JSONObject> latest = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject m : sorted(server.messages)) {
			if (type(m) == 4 && m.getInt("receiverId") == userId) {
				m.put("seen", true);
				latest.remove(m.getInt("senderId"));
				latest.put(m.getInt("senderId"), m);
			}
		}
		JSONArray refUsers = new JSONArray();
		JSONArray main = new JSONArray();
		List<Integer> senders = new ArrayList<Integer>(latest.keySet());
		Collections.reverse(senders);
		for (int sender : senders) {
			JSONObject m = latest.get(sender);
			refUsers.put(user(server, sender).put("id", sender));
			main.put(new JSONObject().put("senderId", sender).put("receiverId", userId)
					.put("contentType", m.optInt("contentType")).put("updateStamp", m.getLong("updateStamp"))
					.put("readStatus", m.optInt("readStatus")).put("msgId", m.getLong("msgId"))
					.put("content", m.optString("content")));
		}
		return new JSONObject().put("ref_users", refUsers).put("main", main);
	}

	/** Type 40: the user's game messages for gid (all games when gid is absent or -1), newest first, paged. */
	JSONObject gameMessages(StubServer server, StubServer.Request r) throws Exception {
		int gid = r.getInt("gid", -1);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> all = sorted(server.messages);
		Collections.reverse(all);
		for (JSONObject m : all) {
			if (type(m) == 5 && m.getInt("receiverId") == r.userId && (gid == -1 || m.getInt("appId") == gid)) {
				rows.add(m);
			}
		}
		JSONObject main = StubServer.page(rows, r);
		JSONArray content = new JSONArray();
		JSONObject refGames = new JSONObject();
		JSONObject refMsgs = new JSONObject();
		JSONObject refUser = new JSONObject();
		for (int i = 0; i < main.getJSONArray("content").length(); i++) {
			JSONObject m = main.getJSONArray("content").getJSONObject(i);
			content.put(new JSONObject().put("contentType", m.getInt("contentType")).put("content", m.optString("content"))
					.put("senderId", m.getInt("senderId")).put("receiverId", m.getInt("receiverId"))
					.put("appId", m.getInt("appId")).put("msgId", m.getLong("msgId")).put("updateStamp", m.getLong("updateStamp")));
			JSONObject game = server.games.get(m.getInt("appId"));
			JSONArray tag = new JSONArray();
			if (game != null && game.optString("tag").startsWith("[")) {
				tag = new JSONArray(game.optString("tag"));
			}
			refGames.put("g_" + m.getInt("appId"), new JSONObject().put("name", game == null ? "" : game.optString("name"))
					.put("size", game == null ? 0 : game.optInt("size")).put("icon_url", game == null ? "" : game.optString("icon_url"))
					.put("rankUnit", game == null ? "" : game.optString("rankUnit", "分")).put("tag", tag));
			refMsgs.put("m_" + m.getLong("msgId"), new JSONObject().put("receiverScore", m.optLong("receiverScore"))
					.put("senderScore", m.optLong("senderScore")).put("todayRank", m.optLong("todayRank"))
					.put("totalRank", m.optLong("totalRank")));
			refUser.put("u_" + m.getInt("senderId"), user(server, m.getInt("senderId")));
			refUser.put("u_" + m.getInt("receiverId"), user(server, m.getInt("receiverId")));
		}
		main.put("content", content);
		return new JSONObject().put("main", main).put("ref_games", refGames).put("ref_msgs", refMsgs).put("ref_user", refUser);
	}

	static int type(JSONObject m) {
		return m.optInt("msgType", 3);
	}

	static JSONObject user(StubServer server, int id) throws Exception {
		JSONObject user = server.users.get(id);
		return new JSONObject().put("name", user == null ? "" : user.optString("name"))
				.put("nickname", user == null ? "" : user.optString("nickname"))
				.put("head_url", user == null ? "" : user.optString("head_url"));
	}

	/** Oldest first; equal stamps keep their order. */
	static List<JSONObject> sorted(List<JSONObject> messages) {
		List<JSONObject> list = new ArrayList<JSONObject>(messages);
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(a.optLong("updateStamp"), b.optLong("updateStamp"));
			}
		});
		return list;
	}

	static String encode(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
