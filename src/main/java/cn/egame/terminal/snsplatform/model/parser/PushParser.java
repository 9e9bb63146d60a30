/*
 * Converts a push response into PushMessage objects and records its timestamp per command through
 * SnsPrefs. A null response or a missing main array gives an empty list, never null.
 */
package cn.egame.terminal.snsplatform.model.parser;

import cn.egame.terminal.snsplatform.model.PushMessage;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushParser {

    public static ArrayList parsePushMessages(JSONObject json, int command) {
        ArrayList<PushMessage> list = new ArrayList<PushMessage>();

        if (json != null) {
            long timestamp = json.optLong("timestamp");
            // Only a positive timestamp is saved, and it is saved even when main is missing; a 0
            // or absent timestamp skips the call.
            if (timestamp > 0) {
                SnsPrefs.setPushTimestamp(command, timestamp);
            }

            JSONArray mainArray = json.optJSONArray("main");
            if (mainArray != null) {
                for (int i = 0, l = mainArray.length(); i < l; i++) {
                    JSONObject objectMain = mainArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped instead of failing the batch.
                    if (objectMain != null) {
                        PushMessage message = new PushMessage();
                        message.type = objectMain.optInt("contentType");
                        message.content = objectMain.optString("content");
                        list.add(message);
                    }
                }
            }
        }

        return list;
    }
}
