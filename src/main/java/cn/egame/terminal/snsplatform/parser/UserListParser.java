/*
 * Builds NamedItem users from main.content, then fills in each user's game from two lookups:
 * ref_games indexed by gid and ref_game_links keyed by user. A missing main, content, ref_games or
 * ref_game_links throws JSONException. Missing user fields become empty strings or zero.
 */
package cn.egame.terminal.snsplatform.parser;

import cn.egame.terminal.snsplatform.model.NamedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户列表解析器
 * 
 */
public final class UserListParser {
	public static ArrayList<NamedItem> parseUserList(JSONObject json)
			throws JSONException {
		ArrayList<NamedItem> userList = new ArrayList<NamedItem>();
		Map<Integer, JSONObject> gameMap = new HashMap<Integer, JSONObject>();

		JSONArray jsonArray = json.getJSONObject("main").getJSONArray(
				"content");

		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			JSONObject u = jsonArray.getJSONObject(i);
			NamedItem user = new NamedItem();
			user.name = u.optString("name", "");
			user.id = u.optInt("id");
			user.nickname = u.optString("nickname", "");
			user.sex = u.optInt("sex");
			user.birthday = u.optString("birthday", "");
			user.city = u.optString("city", "");
			user.province = u.optString("province", "");
			user.headUrl = u.optString("head_url", "");
			user.visitorTime = u.optLong("visitorTime");
			userList.add(user);
		}

		jsonArray = json.getJSONArray("ref_games");
		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			JSONObject game = jsonArray.getJSONObject(i);
			// A repeated gid keeps the last game object, and a missing gid is stored under 0.
			gameMap.put(game.optInt("gid"), game);
		}

		JSONObject obj = json.getJSONObject("ref_game_links");
		for (NamedItem user : userList) {
			// For example, user id 12 reads key u_12. Only the first link is used, and a user
			// without links gets no game data. If the gid is not in ref_games, gameId and
			// lastPlayTime are still set but gameName is not.
			JSONArray gameLinkArray = obj.optJSONArray("u_" + user.id);
			if (gameLinkArray != null && gameLinkArray.length() > 0) {
				JSONObject gameLink = gameLinkArray.getJSONObject(0);
				user.gameId = gameLink.optInt("gid");
				user.lastPlayTime = gameLink.optLong("lastTime");
				JSONObject game = gameMap.get(user.gameId);
				if (game != null) {
					user.gameName = game.optString("name", "");
				}
			}
		}

		gameMap.clear();

		return userList;
	}
}
