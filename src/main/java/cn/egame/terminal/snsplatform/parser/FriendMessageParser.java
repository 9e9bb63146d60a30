/*
 * Builds FriendUser records from a message response. Each ref_users entry is first indexed by id,
 * and then each main message is attached to its sender's record, or to its receiver's when the
 * sender is unknown. Messages that match neither user are dropped, and a missing required field
 * throws JSONException.
 */
package cn.egame.terminal.snsplatform.parser;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.FriendUser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友留言信息解析器
 * 
 */
public final class FriendMessageParser {
	public static ArrayList<FriendUser> parseFriendMessages(JSONObject json,
			int type) throws JSONException {
		ArrayList<FriendUser> userList = null;
		Map<Long, FriendUser> nameMap;

		userList = new ArrayList<FriendUser>();
		nameMap = new HashMap<Long, FriendUser>();

		JSONArray refUsers;
		JSONArray jsonArray;

		try {

			refUsers = json.getJSONArray("ref_users");
			for (int i = 0, len = refUsers.length(); i < len; i++) {
				JSONObject o = refUsers.getJSONObject(i);
				FriendUser user = new FriendUser();
				user.type = type;
				user.userId = o.getLong("id");
				user.name = o.optString("name");
				user.nickname = o.optString("nickname");
				user.headUrl = o.optString("head_url");
				nameMap.put(user.userId, user);
			}

			jsonArray = json.getJSONArray("main");
			for (int i = 0, len = jsonArray.length(); i < len; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				long senderId = obj.getLong("senderId");
				long receiverId = obj.getLong("receiverId");

				// The sender wins over the receiver: receiver becomes true only when the sender is
				// absent from the map, and it selects friendMsgStatus instead of readStatus.
				FriendUser u = nameMap.get(senderId);
				boolean receiver = false;
				if (u == null) {
					u = nameMap.get(receiverId);
					receiver = true;
				}

				if (u != null) {
					u.contentType = obj.optInt("contentType");
					u.updateStamp = obj.optLong("updateStamp");
					if (receiver) {
						u.status = obj.optInt("friendMsgStatus");
					} else {
						u.status = obj.getInt("readStatus");
					}

					String content = obj.optString("content");
					// Type 4 keeps the content as is and also requires msgId. Other types
					// URL-decode with the platform default charset and keep the raw text if
					// decoding fails.
					if (type == 4) {
						u.msgId = obj.getLong("msgId");
						u.content = content;
					} else {
						try {
							u.content = URLDecoder.decode(content);
						} catch (Exception e) {
							Logger.logInfo(e.getLocalizedMessage());
							u.content = content;
						}
					}

					// The map holds one object per user, so two messages for the same user add
					// that object twice, and the later message's fields overwrite the earlier
					// ones.
					userList.add(u);
				}
			}
		} catch (JSONException e) {
			throw e;
		} finally {
			// Runs on success and on the rethrown exception alike.
			nameMap.clear();
		}

		return userList;
	}
}
