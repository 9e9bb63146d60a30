/*
 * Downloads a JSON document from one URL on an AsyncTask worker thread, turns it into model
 * objects chosen by an integer request type, and hands them to a ResultCallback on the UI thread.
 * parseResponse does the fetch and the switch, delegating the larger payloads to private parse
 * helpers that add to the main list. Those helpers also fill the shared results field and may set
 * resultCode. onPostExecute reads both fields once the background work has finished. An optional
 * progress dialog is shown through the activity's UI thread before the fetch and dismissed either
 * in onPostExecute or in cancelRequest.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseArray;

import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.AccessToken;
import cn.egame.terminal.snsplatform.model.Avatar;
import cn.egame.terminal.snsplatform.model.ChargeRecord;
import cn.egame.terminal.snsplatform.model.GameEntry;
import cn.egame.terminal.snsplatform.model.ExtItem;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.GameItem;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.MainFlag;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.model.NoticeItem;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.PrivacySettings;
import cn.egame.terminal.snsplatform.model.RankUser;
import cn.egame.terminal.snsplatform.model.Result;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.model.parser.MessageParser;
import cn.egame.terminal.snsplatform.model.parser.TextMessageParser;
import cn.egame.terminal.snsplatform.model.parser.VisitorParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-use task: the request type, URL and display flags are fixed in the constructor, and
 * results and resultCode are written by the background parse and read back in onPostExecute.
 */
public final class RequestTask extends AsyncTask {
    /**
     * Used to post dialog work onto the UI thread, since parseResponse runs off it.
     */
    Activity activity;
    private ResultCallback callback;
    /**
     * Never assigned in this class, so it stays null unless code outside this class sets it.
     * cancelRequest checks it for null, but onPostExecute dismisses it whenever showProgress is
     * set.
     */
    ProgressDialog progressDialog;
    private int requestType;
    /**
     * Secondary values for the callback, such as a PageInfo, counters or strings, whose order
     * depends on the request type. It stays null for types that produce none.
     */
    private ArrayList results;
    boolean silent;
    private boolean showProgress;
    private String url;
    /**
     * Status passed to the callback. It is usually the response "code", defaulting to 10000 when
     * absent. A few types overwrite it with their own values, and any parse failure sets it to -1.
     */
    private int resultCode;

    public RequestTask(Activity context, ResultCallback callback, int requestType, boolean showProgress, boolean silent, String url) {
        this.activity = context;
        this.callback = callback;
        this.silent = silent;
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.url = url;
    }

    /**
     * Runs on the worker thread. It returns null when the server code is negative or any exception
     * escapes the switch. Otherwise it returns a list, which may be empty when the request type
     * has no case or the payload has no items.
     */
    private ArrayList parseResponse(String... params) {
        ArrayList list = null;
        if (this.showProgress) {
            this.activity.runOnUiThread(new ShowDialogRunnable(this));
        }
        JSONObject json;
        try {
            json = new JSONObject(HttpImageLoader.fetchContent(this.url));
            // Types 12 and 32 never read "code", so resultCode keeps its field default of 0 on a
            // fresh task.
            if (this.requestType != 32 && this.requestType != 12) {
                this.resultCode = json.optInt("code", 10000);
            }
            // A negative server code returns null before any parsing, so the callback gets a null
            // list along with that code.
            if (this.resultCode < 0) {
                return null;
            }
            list = new ArrayList();
            switch (this.requestType) {
                case 1:
                case 27:
                    // getJSONArray throws if "ext" is missing. The catch at the end then turns the
                    // whole request into a null list with code -1. Only the first element is used.
                    JSONArray extArray = json.getJSONArray("ext");
                    if (extArray.length() > 0) {
                        list.add(new UserDetail(extArray.optJSONObject(0)));
                        break;
                    }
                    break;
                case 2:
                case 23:
                    json = json.getJSONObject("ext");
                    PageInfo pageInfo = new PageInfo(json);
                    // results holds just the PageInfo, read from the same "ext" object that
                    // carries the "content" array.
                    this.results = new ArrayList();
                    this.results.add(pageInfo);
                    JSONArray contentArray = json.getJSONArray("content");
                    int length = contentArray.length();
                    for (int i = 0; i < length; i++) {
                        list.add(new GameInfo(contentArray.optJSONObject(i)));
                    }
                    break;
                case 3:
                    // params[0] is required here, because parseUserLogs stores it as each user's
                    // remark.
                    parseUserLogs(json, list, params);
                    break;
                case 4:
                    parseRefUsers(json, list);
                    break;
                case 5:
                    list.add(new GameInfo(json.getJSONObject("ext")));
                    break;
                case 6:
                    json = json.getJSONObject("ext");
                    PageInfo rankPageInfo = new PageInfo(json);
                    this.results = new ArrayList();
                    this.results.add(rankPageInfo);
                    JSONArray rankArray = json.getJSONArray("content");
                    int rankArrayLength = rankArray.length();
                    for (int i = 0; i < rankArrayLength; i++) {
                        list.add(new RankUser(rankArray.optJSONObject(i)));
                    }
                    break;
                case 7:
                    JSONObject ext = json.getJSONObject("ext");
                    list.add(new RankUser(ext));
                    break;
                case 8:
                    list.add(new AccessToken(json.getJSONObject("ext")));
                    break;
                case 9:
                    parseUserLogs(json, list, params);
                    break;
                case 10:
                case 11:
                    ext = json.getJSONObject("ext");
                    // Visitors are added first. The counters below are read from the same "ext"
                    // object.
                    list.addAll(VisitorParser.parseVisitors(ext));
                    int pageCount = 1;
                    int currentPage = 0;
                    int optInt = ext.optInt("count_visitor");
                    int optInt2 = ext.optInt("count_click");
                    JSONObject mainJson = ext.getJSONObject("main");
                    // Missing paging fields fall back to one page and current page 0 instead of
                    // failing the request. A missing "main" object still throws and fails the
                    // whole request.
                    try {
                        pageCount = mainJson.getInt("pageCount");
                        currentPage = mainJson.getInt("currentPage");
                    } catch (JSONException e) {
                        Logger.logInfo(e.getLocalizedMessage());
                    }
                    // The callback receives these four Integers in a fixed order: visitor count,
                    // click count, page count, current page.
                    this.results = new ArrayList();
                    this.results.add(Integer.valueOf(optInt));
                    this.results.add(Integer.valueOf(optInt2));
                    this.results.add(Integer.valueOf(pageCount));
                    this.results.add(Integer.valueOf(currentPage));
                    break;
                case 12:
                case 32:
                    JSONArray records;
                    // Both types share the loop and differ only in which array they read. The type
                    // is also passed to ChargeRecord as a string, e.g. "12" or "32".
                    if (this.requestType == 12) {
                        records = json.getJSONArray("rechargeList");
                    } else {
                        records = json.getJSONArray("consumeList");
                    }
                    for (int i3 = 0; i3 < records.length(); i3++) {
                        json = records.getJSONObject(i3);
                        list.add(new ChargeRecord(json, new StringBuilder(String.valueOf(this.requestType)).toString()));
                    }
                    break;
                case 13:
                    json = json.getJSONObject("ext");
                    list.add(new GameEntry(json));
                    break;
                case 14:
                    ext = json.getJSONObject("ext");
                    list.add(new AccessToken(ext));
                    break;
                case 15:
                    ext = json.getJSONObject("ext");
                    list.add(new AccessToken(ext));
                    break;
                case 17:
                case 18:
                    json = json.getJSONObject("ext");
                    // parseGameRecords declares JSONException instead of catching it, so a
                    // malformed record here fails the whole request with code -1.
                    parseGameRecords(json, list);
                    break;
                case 19:
                case 20:
                    ext = json.getJSONObject("ext");
                    PageInfo info = new PageInfo(ext);
                    this.results = new ArrayList();
                    this.results.add(info);
                    JSONArray gameArray = ext.getJSONArray("content");
                    int gameArrayLength = gameArray.length();
                    for (int i = 0; i < gameArrayLength; i++) {
                        list.add(new GameInfo(gameArray.optJSONObject(i)));
                    }
                    break;
                case 21:
                case 22:
                    parseSdkMessages(json, list);
                    break;
                case 24:
                    // Cases 24 and 25 differ only in the type number, 3 or 4, passed on to the
                    // chat-message parser.
                    parseRanked(json.getJSONObject("ext"), 3, list);
                    break;
                case 25:
                    parseRanked(json.getJSONObject("ext"), 4, list);
                    break;
                case 26:
                    json = json.getJSONObject("ext");
                    list.addAll(TextMessageParser.parseTextMessages(json));
                    break;
                case 28:
                    parseMessages(json, list);
                    break;
                case 29:
                    json = json.getJSONObject("ext");
                    list.add(new PrivacySettings(json));
                    break;
                case 30:
                    json = json.getJSONObject("ext");
                    JSONObject refGames = json.getJSONObject("ref_games");
                    JSONObject page = json.getJSONObject("main");
                    JSONObject refUsers = json.getJSONObject("ref_users");
                    // Defaults are applied when a field is absent: place "12", rank level 1, score
                    // 10000 and an empty account string.
                    UserProfile profile = new UserProfile(refGames, page, refUsers);
                    profile.setPlace(json.optString("count_rank", "12"));
                    profile.setRank(json.optInt("rank_level", 1));
                    profile.setScoreValue(json.optInt("rank_score", 10000));
                    profile.setAccount(json.optString("game_reviews", ""));
                    list.add(profile);
                    break;
                case 31:
                    parseActiveUsers(json, list);
                    break;
                case 33:
                    try {
                        json.getJSONArray("provinceAndCityList");
                        break;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        break;
                    }
                case 34:
                    try {
                        list.add(new MainFlag(json.getJSONObject("ext")));
                        break;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        break;
                    }
                case 35:
                    // optJSONObject returns null when "ext" is absent, and the resulting
                    // NullPointerException falls into the outer catch.
                    optInt2 = json.optJSONObject("ext").optInt("main", -1);
                    this.results = new ArrayList();
                    this.results.add(Integer.valueOf(optInt2));
                    // This overwrites the code read above with the same key, but defaults to -1
                    // instead of 10000.
                    this.resultCode = json.optInt("code", -1);
                    break;
                case 36:
                    page = json.optJSONObject("ext");
                    this.results = new ArrayList();
                    this.results.add(page.optString("phone"));
                    // resultCode carries the contacts flag here: 1 when "openContacts" is true, 2
                    // when it is false or missing. The single result is the phone string.
                    this.resultCode = !page.optBoolean("openContacts") ? 2 : 1;
                    break;
                case 38:
                    parseGameIcons(json, list);
                    break;
                case 39:
                    // Unlike type 36, this case maps an open contacts flag to 0 and a closed or
                    // missing one to 1.
                    if (json.getJSONObject("ext").optBoolean("openContacts", false)) {
                        resultCode = 0;
                        break;
                    } else {
                        resultCode = 1;
                        break;
                    }
                case 40:
                    json = json.getJSONObject("ext");
                    list.addAll(MessageParser.parseGameMessages(json));
                    // Paging for this type comes from "main" inside "ext", which is read after the
                    // messages have been parsed.
                    page = json.getJSONObject("main");
                    PageInfo pageInfo2 = new PageInfo(page);
                    this.results = new ArrayList();
                    this.results.add(pageInfo2);
                    break;
                case 41:
                    json = json.getJSONObject("ext");
                    // The code from the nested "ext" replaces the top-level one, defaulting to -1.
                    // The verification string is the only result, and getString throws if
                    // "valid_code" is missing.
                    this.resultCode = json.optInt("code", -1);
                    this.results = new ArrayList();
                    this.results.add(json.getString("valid_code"));
                    break;
                case 43:
                    list.add(new ExtItem(json.getJSONArray("ext").optJSONObject(0)));
                    break;
                default:
                    break;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            this.resultCode = -1;
            list = null;
        }
        return list;
    }

    /**
     * Delegates to the chat-message parser. The type number, 3 or 4, comes from request types 24
     * and 25.
     */
    private static void parseRanked(JSONObject ranked, int type, ArrayList users) {
        users.addAll(MessageParser.parseChatMessages(ranked, type));
    }

    /**
     * Builds a gid-to-name map from "ref_games" and one UserProfile2 per "ref_users" entry. It
     * then walks main.content and updates the matching user's time and status by uid. Exceptions
     * are swallowed, so a failure leaves the users added so far in the list, and resultCode is
     * unchanged.
     */
    private void parseRefUsers(JSONObject ext, ArrayList result) {
        try {
            JSONObject contacts = ext.getJSONObject("ext");
            HashMap names = new HashMap();
            JSONArray refGames = contacts.getJSONArray("ref_games");
            int glen = refGames.length();
            for (int i = 0; i < glen; i++) {
                JSONObject game = refGames.optJSONObject(i);
                names.put(game.optString("gid"), game.optString("name"));
            }
            HashMap users = new HashMap();
            JSONArray refUsers = contacts.getJSONArray("ref_users");
            int ulen = refUsers.length();
            for (int i = 0; i < ulen; i++) {
                JSONObject us = refUsers.optJSONObject(i);
                UserProfile2 user = new UserProfile2(us);
                result.add(user);
                users.put(user.getId(), user);
            }
            JSONObject page = contacts.getJSONObject("main");
            PageInfo pageInfo = new PageInfo(page);
            this.results = new ArrayList();
            this.results.add(pageInfo);
            JSONArray content = page.getJSONArray("content");
            int clen = content.length();
            for (int i = 0; i < clen; i++) {
                JSONObject con = content.optJSONObject(i);
                int uid = con.optInt("uid");
                // The int uid is autoboxed to an Integer key. Rows whose uid has no entry in users
                // are skipped silently.
                if (users.containsKey(uid)) {
                    UserProfile2 user = (UserProfile2) users.get(uid);
                    String gid = con.optString("gid");
                    long lastTime = con.optLong("lastTime");
                    user.setTime(lastTime);
                    // A gid missing from ref_games passes a null name, because HashMap.get returns
                    // null.
                    user.updateStatus(gid, (String) names.get(gid), lastTime);
                }
            }
            // The sort runs only if every step above succeeded. It orders the whole result list by
            // the name comparator.
            Collections.sort(result, new ContactNameComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like parseRefUsers, but "ref_users" and "main.content" are JSON objects keyed by user
     * id, not arrays. params[0] must exist whenever there are users, or the swallowed index
     * exception stops parsing part way.
     */
    private void parseUserLogs(JSONObject records, ArrayList result, String... params) {
        try {
            JSONObject logs = records.getJSONObject("ext");
            HashMap names = new HashMap();
            JSONArray refGames = logs.getJSONArray("ref_games");
            int glen = refGames.length();
            for (int i = 0; i < glen; i++) {
                JSONObject game = refGames.optJSONObject(i);
                names.put(game.optString("gid"), game.optString("name"));
            }
            JSONObject refUsers = logs.getJSONObject("ref_users");
            HashMap users = new HashMap();
            Iterator it = refUsers.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                UserProfile2 user = new UserProfile2(refUsers.getJSONObject(key));
                // The same remark string goes on every user. It is then compared with each log's
                // gid, to single out one game.
                user.setRemark(params[0]);
                result.add(user);
                users.put(key, user);
            }
            JSONObject headers = logs.getJSONObject("main");
            PageInfo pageInfo = new PageInfo(headers);
            this.results = new ArrayList();
            this.results.add(pageInfo);
            JSONObject content = headers.getJSONObject("content");
            it = content.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (users.containsKey(key)) {
                    JSONArray contacts = content.getJSONArray(key);
                    int llen = contacts.length();
                    UserProfile2 user = (UserProfile2) users.get(key);
                    for (int i = 0; i < llen; i++) {
                        JSONObject data = contacts.optJSONObject(i);
                        String gid = data.optString("gid");
                        long time = data.optLong("lastTime");
                        // A log for the remark game only sets the user's time. Logs for any other
                        // game update the status with that game's name.
                        if (gid.equals(user.getRemark())) {
                            user.setTime(time);
                        } else {
                            user.updateStatus(gid, (String) names.get(gid), time);
                        }
                    }
                }
            }
            // JSONObject key order is not defined, so this sort by time fixes the final order.
            Collections.sort(result, new ContactTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches to each user the games from their log entries, each as a GameInfo carrying only an
     * id and an icon URL looked up from "ref_games". The list is left in key order, not sorted,
     * and failures are swallowed.
     */
    private void parseGameIcons(JSONObject records, ArrayList result) {
        try {
            JSONObject logs = records.getJSONObject("ext");
            HashMap urls = new HashMap();
            JSONArray refGames = logs.getJSONArray("ref_games");
            int glen = refGames.length();
            for (int i = 0; i < glen; i++) {
                JSONObject game = refGames.optJSONObject(i);
                urls.put(game.optString("gid"), game.optString("icon_url"));
            }
            JSONObject refUsers = logs.getJSONObject("ref_users");
            HashMap users = new HashMap();
            Iterator it = refUsers.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                UserProfile2 user = new UserProfile2(refUsers.getJSONObject(key));
                result.add(user);
                users.put(key, user);
            }
            JSONObject headers = logs.getJSONObject("main");
            PageInfo pageInfo = new PageInfo(headers);
            this.results = new ArrayList();
            this.results.add(pageInfo);
            JSONObject content = headers.getJSONObject("content");
            it = content.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (users.containsKey(key)) {
                    JSONArray contacts = content.getJSONArray(key);
                    int llen = contacts.length();
                    UserProfile2 user = (UserProfile2) users.get(key);
                    java.util.List games = new ArrayList();
                    if (llen > 0) {
                        // The first log entry's lastTime is taken as the user's last-seen time, so
                        // the server order of the array decides it.
                        user.setLastSeen(contacts.optJSONObject(0).optLong("lastTime"));
                    }
                    for (int i = 0; i < llen; i++) {
                        JSONObject data = contacts.optJSONObject(i);
                        String gid = data.optString("gid");
                        // The gid is read twice: as a string for the icon map key and as an int
                        // for the GameInfo. An unknown gid gives a null icon URL.
                        games.add(new GameInfo(data.optInt("gid"), null, (String) urls.get(gid)));
                    }
                    // Users with no content entry keep whatever interests UserProfile2 sets by
                    // default.
                    user.setInterests(games);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each log in main.content with its game and user by integer id. A log without id,
     * updateTime, gameId or userId throws to the caller.
     */
    private void parseGameRecords(JSONObject record, ArrayList result) throws JSONException {
        SparseArray users = new SparseArray();
        SparseArray games = new SparseArray();
        JSONArray refUsers = record.getJSONArray("ref_users");
        for (int i = 0; i < refUsers.length(); i++) {
            JSONObject entry = refUsers.optJSONObject(i);
            if (entry != null) {
                // SparseArray.put replaces earlier entries, so when two users share an id the last
                // one wins.
                users.put(entry.getInt("id"), entry);
            }
        }
        JSONArray refGames = record.getJSONArray("ref_games");
        for (int i = 0; i < refGames.length(); i++) {
            JSONObject entry = refGames.optJSONObject(i);
            if (entry != null) {
                games.put(entry.getInt("gid"), entry);
            }
        }
        JSONArray logs = record.getJSONObject("main").getJSONArray("content");
        for (int i2 = 0; i2 < logs.length(); i2++) {
            JSONObject log = logs.optJSONObject(i2);
            if (log != null) {
                GameRecord gameRecord = new GameRecord();
                gameRecord.id = log.getInt("id");
                gameRecord.updateTime = log.getLong("updateTime");
                gameRecord.imageUrl = log.optString("imageUrl");
                gameRecord.gameId = log.getInt("gameId");
                gameRecord.userId = log.getInt("userId");
                JSONObject entry = (JSONObject) games.get(gameRecord.gameId);
                // A record whose game or user is not in the reference arrays is still added, just
                // without those display fields.
                if (entry != null) {
                    gameRecord.gameName = entry.optString("name");
                    gameRecord.iconUrl = entry.optString("icon_url");
                    gameRecord.downloadUrl = entry.optString("download_url");
                }
                entry = (JSONObject) users.get(gameRecord.userId);
                if (entry != null) {
                    // The nickname falls back to "name" when "nickname" is absent, and to an empty
                    // string when both are absent.
                    gameRecord.nickname = entry.optString("nickname", entry.optString("name"));
                    gameRecord.headUrl = entry.optString("head_url");
                }
                result.add(gameRecord);
            }
        }
        // PageInfo is built only after every record parsed, so a throw above leaves results unset
        // by this method.
        JSONObject headers = record.getJSONObject("main");
        PageInfo pageInfo = new PageInfo(headers);
        this.results = new ArrayList();
        this.results.add(pageInfo);
    }

    /**
     * Builds one GameItem per main.content entry, then attaches every message stored under "g_"
     * plus its game id in "ref_msgs". For game id 42 the key is "g_42". Items are added to the
     * list only at the end, so a failure adds none.
     */
    private void parseMessages(JSONObject result, ArrayList list) {
        try {
            JSONObject msg = result.getJSONObject("ext");
            ArrayList games = new ArrayList();
            JSONArray con = msg.getJSONObject("main").getJSONArray("content");
            int clen = con.length();
            for (int i = 0; i < clen; i++) {
                games.add(new GameItem(con.optJSONObject(i)));
            }
            JSONObject url = msg.getJSONObject("ref_msgs");
            Iterator it = games.iterator();
            while (it.hasNext()) {
                GameItem game = (GameItem) it.next();
                JSONArray messages = url.optJSONArray("g_" + game.getGameId());
                if (messages != null) {
                    clen = messages.length();
                    for (int i = 0; i < clen; i++) {
                        JSONObject message = messages.optJSONObject(i);
                        // Each message's content becomes a screenshot entry. The item's update
                        // stamp moves forward only when this message is newer.
                        game.addScreenshot(message.optString("content"));
                        game.setUpdateStampIfNewer(message.optLong("updateStamp"));
                    }
                }
            }
            PageInfo pageInfo = new PageInfo(msg.getJSONObject("main"));
            this.results = new ArrayList();
            this.results.add(pageInfo);
            list.addAll(games);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enriches two groups of MessageItem: "ref_sdk_msgs" items become results[1], and main.content
     * items go to the callback list. Both get nickname and icon from "ref_users" by id and content
     * from "ref_msgs" by msgId. Failures are swallowed, and the list keeps the items added before
     * the failure.
     */
    private void parseSdkMessages(JSONObject result, ArrayList historyTopMsgs) {
        try {
            JSONObject msg = result.getJSONObject("ext");
            HashMap nicks = new HashMap();
            HashMap msgContents = new HashMap();
            ArrayList nickList = new ArrayList();
            ArrayList items = new ArrayList();
            JSONArray refMsgs = msg.getJSONArray("ref_sdk_msgs");
            int rlen = refMsgs.length();
            for (int i = 0; i < rlen; i++) {
                MessageItem item = new MessageItem(refMsgs.optJSONObject(i));
                items.add(item);
                // nickList gathers both groups, so the one enrichment loop below covers every
                // item.
                nickList.add(item);
            }
            JSONArray con = msg.getJSONObject("main").getJSONArray("content");
            int clen = con.length();
            for (int i = 0; i < clen; i++) {
                MessageItem item = new MessageItem(con.optJSONObject(i));
                historyTopMsgs.add(item);
                nickList.add(item);
            }
            JSONArray url = msg.getJSONArray("ref_users");
            int ulen = url.length();
            for (int i = 0; i < ulen; i++) {
                JSONObject message = url.optJSONObject(i);
                if (message != null) {
                    nicks.put(message.optInt("id"), message);
                }
            }
            JSONArray messages = msg.getJSONArray("ref_msgs");
            int mlen = messages.length();
            for (int i = 0; i < mlen; i++) {
                JSONObject message = messages.optJSONObject(i);
                // A later message with the same msgId replaces the earlier content. A missing
                // "content" field maps to an empty string.
                msgContents.put(message.optInt("msgId"), message.optString("content", ""));
            }
            Iterator it = nickList.iterator();
            while (it.hasNext()) {
                MessageItem item = (MessageItem) it.next();
                JSONObject nick = (JSONObject) nicks.get(item.getUId());
                if (nick != null) {
                    item.setNickname(nick.optString("nickname"));
                    item.setIconUrl(nick.optString("head_url"));
                }
                // A msgId absent from "ref_msgs" sets the content to null. The nickname and icon
                // are kept unless a user matches.
                item.setContent((String) msgContents.get(Integer.valueOf(item.getMsgId())));
            }
            PageInfo pageInfo = new PageInfo(msg.getJSONObject("main"));
            this.results = new ArrayList();
            this.results.add(pageInfo);
            // The callback receives the PageInfo first and the list of reference items second.
            this.results.add(items);
            // Only the local lookup structures are cleared. items survives because results still
            // references it.
            nickList.clear();
            msgContents.clear();
            nicks.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the active-user avatar and one NoticeItem per main.content entry into a single Result,
     * which becomes the list's only element. Only JSONException is caught, and silently, so other
     * exceptions reach parseResponse's catch.
     */
    private void parseActiveUsers(JSONObject active, ArrayList result) {
        try {
            Result res = new Result();
            List items = new ArrayList();
            JSONObject json = active.getJSONObject("ext");
            JSONObject message = json.getJSONObject("active_user");
            res.setPageInfo(new Avatar(message));
            JSONObject users = json.getJSONObject("main");
            JSONArray contents = users.getJSONArray("content");
            JSONArray profiles = json.getJSONArray("ref_users");
            int clen = contents.length();
            int plen = profiles.length();
            for (int i = 0; i < clen; i++) {
                NoticeItem item = new NoticeItem(contents.optJSONObject(i));
                // Linear search over the profiles for every notice, stopping at the first id
                // match. Profiles without an "id" default to -1 and never match a real user id.
                for (int j = 0; j < plen; j++) {
                    JSONObject profile = profiles.getJSONObject(j);
                    if (profile.optInt("id", -1) == item.getUserId()) {
                        item.setLabel(profile.optString("nickname"));
                        item.setImageUrl(profile.optString("head_url"));
                        break;
                    }
                }
                items.add(item);
            }
            res.setItems(items);
            // The list is cleared and filled only after every notice parsed, so a JSONException
            // leaves it empty.
            result.clear();
            result.add(res);
            PageInfo pageInfo = new PageInfo(users);
            this.results = new ArrayList();
            this.results.add(pageInfo);
        } catch (JSONException e) {
        }
    }

    /**
     * After cancel the framework calls onCancelled instead of onPostExecute, so the callback never
     * fires. The dialog therefore has to be dismissed here, on the UI thread.
     */
    public final void cancelRequest() {
        cancel(true);
        if (this.progressDialog != null) {
            this.activity.runOnUiThread(new DismissDialogRunnable(this));
        }
    }

    /**
     * The returned list is exactly what onPostExecute receives. Any non-String parameter makes
     * Arrays.copyOf throw ArrayStoreException before the fetch starts.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        // Params are passed through to the parsers. Types 3 and 9 read params[0]. A bare execute()
        // hands in an Object[], so the values are copied into a String[].
        return parseResponse(Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * Runs on the UI thread after doInBackground. It always reports the list, which is null on
     * failure or a negative code, together with the status code.
     */
    @Override
    protected final void onPostExecute(Object result) {
        ArrayList list = (ArrayList) result;
        if (this.showProgress) {
            this.progressDialog.dismiss();
        }
        if (this.callback != null) {
            Object[] resultArray = null;
            // A null or empty results field is passed to the callback as a null array rather than
            // an empty one.
            if (!(this.results == null || this.results.isEmpty())) {
                resultArray = new Object[this.results.size()];
                this.results.toArray(resultArray);
            }
            this.callback.onResult(list, this.resultCode, resultArray);
        }
    }
}
