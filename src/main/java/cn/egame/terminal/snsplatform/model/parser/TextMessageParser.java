/*
 * Builds TextMessage objects from the main array of a response, URL-decoding each content as
 * UTF-8.
 */
package cn.egame.terminal.snsplatform.model.parser;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.TextMessage;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextMessageParser {

    public static ArrayList parseTextMessages(JSONObject json) throws JSONException {
        ArrayList<TextMessage> records = new ArrayList<TextMessage>();
        String encoding = "UTF-8";
        JSONArray mainArray = json.getJSONArray("main");
        for (int i = 0; i < mainArray.length(); i++) {
            JSONObject objectMain = mainArray.getJSONObject(i);
            TextMessage message = new TextMessage();
            // Every parsed message gets status 1; contentType and receiverId are left at 0.
            message.status = 1;
            String content = objectMain.optString("content");
            try {
                // A malformed escape makes decode throw, in which case the raw text is kept and
                // the error is only logged.
                message.content = URLDecoder.decode(content, encoding);
            } catch (Exception e) {
                Logger.logInfo(e.getLocalizedMessage());
                message.content = content;
            }
            // msgId, updateStamp and senderId are required; a missing one throws JSONException and
            // the whole call fails with nothing returned.
            message.msgId = objectMain.getLong("msgId");
            message.updateStamp = objectMain.getLong("updateStamp");
            message.senderId = objectMain.getLong("senderId");
            records.add(message);
        }

        return records;
    }
}
