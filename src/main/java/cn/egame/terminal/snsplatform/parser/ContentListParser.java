/*
 * Turns a JSON object into ContentItem entries, each taking contentType and content from an object
 * in the main array. A timestamp above zero is stored through SnsPrefs under the given type;
 * optLong gives 0 when the key is absent. A null json or a missing main array gives an empty list,
 * and entries that are not objects are skipped.
 */
package cn.egame.terminal.snsplatform.parser;

import cn.egame.terminal.snsplatform.model.ContentItem;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内容列表解析器
 * 
 */
public final class ContentListParser {
	/**
	 * 解析内容列表，并保存返回的时间戳
	 */
	public static ArrayList<ContentItem> parseContentList(JSONObject json,
			int type) {
		ArrayList<ContentItem> contentList = new ArrayList<ContentItem>();

		if (json != null) {
			long timestamp = json.optLong("timestamp");
			if (timestamp > 0) {
				SnsPrefs.setPushTimestamp(type, timestamp);
			}

			JSONArray jsonArray = json.optJSONArray("main");
			if (jsonArray != null) {
				final int length = jsonArray.length();

				for (int i = 0; i < length; i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					if (obj != null) {
						ContentItem msg = new ContentItem();
						msg.contentType = obj.optInt("contentType");
						msg.content = obj.optString("content");
						contentList.add(msg);
					}

				}

			}
		}

		return contentList;
	}
}
