/*
 * Turns two kinds of server JSON response into record lists. parseGameMessages walks main.content
 * and joins each entry with side tables keyed by prefixed ids: g_ plus appId in ref_games, m_ plus
 * msgId in ref_msgs, and u_ plus a user id in ref_user. parseChatMessages first indexes ref_users
 * by id, then attaches each message in main to the sender's or receiver's record. Missing required
 * keys surface as JSONException, which the chat parser throws without declaring it.
 */
package cn.egame.terminal.snsplatform.model.parser;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.AppRecord;
import cn.egame.terminal.snsplatform.model.BaseRecord;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {

    /**
     * 解析游戏消息（contentType 为 503、504、505）
     */
    public static ArrayList parseGameMessages(JSONObject json) throws JSONException {
        // All four tables are fetched up front with getJSONObject, so a response lacking any of
        // them throws before any entry is read.
        ArrayList<AppRecord> apps = new ArrayList<AppRecord>();

        JSONObject refMsgs = json.getJSONObject("ref_msgs");
        JSONObject refGames = json.getJSONObject("ref_games");
        JSONObject refUsers = json.getJSONObject("ref_user");

        JSONObject mainObject = json.getJSONObject("main");
        JSONArray mainArray = mainObject.getJSONArray("content");
        for (int j = 0; j < mainArray.length(); j++) {
            JSONObject objectMain = mainArray.getJSONObject(j);

            AppRecord game = new AppRecord();
            // contentType is required and picks the branch below; appId goes to countB and drives
            // the game lookup.
            game.countA = objectMain.getInt("contentType");
            game.content = objectMain.optString("content");
            game.traffic.senderId = objectMain.optInt("senderId");
            game.traffic.receiverId = objectMain.optInt("receiverId");

            game.countB = objectMain.optInt("appId");
            game.msgId = objectMain.optLong("msgId");

            game.updateStamp = objectMain.optLong("updateStamp");

            // The game lookup runs for every entry, including types dropped later, so an appId of
            // 7 needs a g_7 key or the whole call throws.
            String key = "g_" + game.countB;
            JSONObject objectGame = refGames.getJSONObject(key);
            game.name = objectGame.optString("name");
            game.countC = objectGame.optInt("size");
            game.suffix = objectGame.optString("rankUnit");
            game.version = objectGame.optString("icon_url");
            // Only the first tag is kept; a missing or empty tag array leaves extra unset.
            try {
                JSONArray array = objectGame.getJSONArray("tag");
                game.extra = array.getString(0);
            } catch (Exception e) {
                // 没有 tag 时忽略
            }

            // Only types 503, 504 and 505 are added to the result; entries of any other type are
            // parsed and then discarded.
            switch (game.countA) {
                // Type 503 reads the receiver's score and today's and total rank from the message
                // table under m_ plus msgId.
                case 503: {
                    key = "m_" + game.msgId;
                    JSONObject objectContent = refMsgs.getJSONObject(key);
                    game.stats.receiverScore = objectContent.getLong("receiverScore");
                    game.stats.todayRank = objectContent.getLong("todayRank");
                    game.stats.totalRank = objectContent.getLong("totalRank");
                    apps.add(game);
                    break;
                }
                // Type 504 needs only the sender: name, nickname and avatar come from u_ plus
                // senderId.
                case 504: {
                    key = "u_" + game.traffic.senderId;
                    JSONObject objectUser = refUsers.getJSONObject(key);
                    game.traffic.senderName = objectUser.optString("name");
                    game.traffic.senderNickname = objectUser.optString("nickname");
                    game.headUrl = objectUser.optString("head_url");
                    apps.add(game);
                    break;
                }
                // Type 505 reads both scores, then looks up the receiver and the sender separately
                // to fill the per-side avatar and name fields; either user missing throws.
                case 505: {
                    key = "m_" + game.msgId;
                    JSONObject objectData = refMsgs.getJSONObject(key);
                    game.stats.receiverScore = objectData.getLong("receiverScore");
                    game.stats.senderScore = objectData.getLong("senderScore");

                    key = "u_" + game.traffic.receiverId;
                    JSONObject objectUser = refUsers.getJSONObject(key);
                    game.traffic.receiverHeadUrl = objectUser.optString("head_url");
                    game.traffic.receiverName = objectUser.optString("name");
                    game.traffic.receiverNickname = objectUser.optString("nickname");

                    key = "u_" + game.traffic.senderId;
                    objectUser = refUsers.getJSONObject(key);
                    game.traffic.senderHeadUrl = objectUser.optString("head_url");
                    game.traffic.senderName = objectUser.optString("name");
                    game.traffic.senderNickname = objectUser.optString("nickname");
                    apps.add(game);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        return apps;
    }

    /**
     * 解析聊天消息
     */
    public static ArrayList parseChatMessages(JSONObject json, int type) {
        // Each added record is the user object from the index itself, not a copy, so a user named
        // in several messages is added each time with the message fields the last such message
        // wrote.
        ArrayList<BaseRecord> records = new ArrayList<BaseRecord>();
        Map<Long, BaseRecord> users = new HashMap<Long, BaseRecord>();

        try {
            JSONArray usersArray = json.getJSONArray("ref_users");
            for (int i = 0; i < usersArray.length(); i++) {
                JSONObject userJson = usersArray.getJSONObject(i);
                BaseRecord user = new BaseRecord();
                // Each user record carries the caller's type, which later decides whether content
                // is URL-decoded.
                user.type = type;
                // A user without an id throws; a repeated id replaces the earlier entry in the
                // map.
                user.userId = userJson.getLong("id");
                user.name = userJson.optString("name");
                user.nickname = userJson.optString("nickname");
                user.headUrl = userJson.optString("head_url");
                users.put(user.userId, user);
            }

            JSONArray msgsArray = json.getJSONArray("main");
            for (int i = 0; i < msgsArray.length(); i++) {
                JSONObject msgJson = msgsArray.getJSONObject(i);
                long senderId = msgJson.getLong("senderId");
                long receiverId = msgJson.getLong("receiverId");
                BaseRecord user;
                boolean isReceived = false;
                // The sender is tried first; only when the sender is not indexed does the
                // receiver's record take the message, and isReceived marks that case.
                user = users.get(senderId);
                if (user == null) {
                    isReceived = true;
                    user = users.get(receiverId);
                }

                // Messages where neither side is indexed are skipped.
                if (user != null) {
                    user.contentType = msgJson.optInt("contentType");
                    user.updateStamp = msgJson.optLong("updateStamp");
                    // The status key depends on the side: friendMsgStatus, defaulting to 0, in the
                    // receiver case, and a required readStatus otherwise.
                    if (isReceived) {
                        user.status = msgJson.optInt("friendMsgStatus");
                    } else {
                        user.status = msgJson.getInt("readStatus");
                    }

                    String content = msgJson.optString("content");
                    // Type 4 keeps the raw content and requires msgId; other types URL-decode the
                    // content with the platform default charset, keeping the raw text if decoding
                    // fails, for example on a malformed percent escape.
                    if (type == 4) {
                        user.msgId = msgJson.getLong("msgId");
                        user.content = content;
                    } else {
                        try {
                            user.content = URLDecoder.decode(content);
                        } catch (Exception e) {
                            Logger.logInfo(e.getLocalizedMessage());
                            user.content = content;
                        }
                    }

                    records.add(user);
                }
            }
        } catch (JSONException e) {
            // 不声明受检异常，原样抛出
            throw sneakyThrow(e);
        } finally {
            // The index is cleared whether parsing succeeds or throws; the returned records still
            // hold the user objects.
            users.clear();
        }

        return records;
    }

    /**
     * Rethrows any Throwable, checked or not, without a throws clause: T is erased, so the cast is
     * never checked at run time. The RuntimeException return type only lets callers write throw,
     * since the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
