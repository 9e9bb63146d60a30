/*
 * Converts each object in the main array into a MessageItem with msgType 1 and content URL-decoded
 * as UTF-8, keeping the raw text if decoding fails. msgId, updateStamp and senderId are required:
 * if any entry lacks one, JSONException is thrown and no partial list is returned.
 */
package cn.egame.terminal.snsplatform.parser;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.MessageItem;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言列表解析器
 * 
 */
public final class MessageListParser {
	public static ArrayList<MessageItem> parseMessageList(JSONObject json)
			throws JSONException {
		ArrayList<MessageItem> list = new ArrayList<MessageItem>();

		JSONArray jsonArray;
		jsonArray = json.getJSONArray("main");
		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			JSONObject obj = jsonArray.getJSONObject(i);

			MessageItem item = new MessageItem();
			item.msgType = 1;
			String content = obj.optString("content");
			try {
				item.content = URLDecoder.decode(content, "UTF-8");
			} catch (Exception e) {
				Logger.logInfo(e.getLocalizedMessage());
				item.content = content;
			}

			item.msgId = obj.getLong("msgId");
			item.updateStamp = obj.getLong("updateStamp");
			item.senderId = obj.getLong("senderId");

			list.add(item);
		}

		return list;
	}
}
