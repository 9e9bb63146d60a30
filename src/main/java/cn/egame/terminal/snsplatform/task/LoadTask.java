/*
 * Runs one HTTP GET off the UI thread, turns the JSON reply into model objects picked by a numeric
 * request type, and hands them to a callback on the UI thread. doInBackground passes its
 * parameters to parseResponse. parseResponse fetches the request string held in body, decides the
 * response code, and either parses inline or calls a helper that fills the shared result list.
 * Cases and helpers may also replace the extras and code fields. onPostExecute then dismisses the
 * optional progress dialog and passes the list, the code and the extras (as an array) to the
 * callback. cancelTask stops the task and dismisses any dialog on the UI thread.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.egame.terminal.snsplatform.model.ActiveGroup;
import cn.egame.terminal.snsplatform.model.ActiveUserItem;
import cn.egame.terminal.snsplatform.model.AccountInfo;
import cn.egame.terminal.snsplatform.model.ActivityItem;
import cn.egame.terminal.snsplatform.model.CommentInfo;
import cn.egame.terminal.snsplatform.model.CommentItem;
import cn.egame.terminal.snsplatform.model.ContentItem;
import cn.egame.terminal.snsplatform.model.ConversationInfo;
import cn.egame.terminal.snsplatform.model.CountInfo;
import cn.egame.terminal.snsplatform.model.DynamicInfo;
import cn.egame.terminal.snsplatform.model.ExtItem;
import cn.egame.terminal.snsplatform.model.FriendInfo;
import cn.egame.terminal.snsplatform.model.FriendItem;
import cn.egame.terminal.snsplatform.model.Game;
import cn.egame.terminal.snsplatform.model.GameItem;
import cn.egame.terminal.snsplatform.model.GameScreenshot;
import cn.egame.terminal.snsplatform.model.ItemEntry;
import cn.egame.terminal.snsplatform.model.ProfileItem;
import cn.egame.terminal.snsplatform.model.RankItem;
import cn.egame.terminal.snsplatform.model.RechargeRecord;
import cn.egame.terminal.snsplatform.model.parser.ContentParser;
import cn.egame.terminal.snsplatform.model.parser.GameListParser;
import cn.egame.terminal.snsplatform.model.parser.UserListParser;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON response and parses it into model objects according to the
 * request type; the result, the response code and any extra values are handed
 * to the callback.
 */
public final class LoadTask extends AsyncTask {
	/**
	 * Passed unchanged to HttpUtils.httpGet as the request to fetch.
	 */
	private String body;
	Activity activity;
	boolean silent;
	ProgressDialog progressDialog;
	/**
	 * Response code handed to the callback. It starts at 0 and stays 0 for types 12 and 32, which
	 * never read it from the reply. Some cases overwrite it, and any failure caught in
	 * parseResponse sets it to -1.
	 */
	private int code;
	private ResultCallback callback;
	private int type;
	private boolean showProgress;
	/**
	 * Extra values for the callback, such as paging counts. Only the case or helper that ran
	 * creates this list; if none does, it stays null and the callback receives null extras.
	 */
	private ArrayList extras;

	public LoadTask(Activity activity, ResultCallback callback, int type,
			boolean showProgress, boolean silent, String body) {
		this.activity = activity;
		this.callback = callback;
		this.silent = silent;

		this.type = type;
		this.showProgress = showProgress;
		this.body = body;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The parameters are passed on as request arguments; of the cases shown, only type 9 reads
		// them (args[0]).
		return parseResponse((String[]) params);
	}

	/**
	 * Runs on the worker thread, so the progress dialog is posted to the UI thread. It returns the
	 * filled list, or null when the reply code is negative or an exception reaches the outer
	 * catch.
	 */
	private ArrayList parseResponse(String... args) {
		// Defaults for the type 10/11 paging extras: a page count of 1 and a current page of 0
		// when the reply lacks them.
		int countTotal = 1;
		int count_rank = 0;
		int i = 0;
		if (this.showProgress) {
			this.activity.runOnUiThread(new ShowProgressRunnable(this));
		}
		ArrayList result = null;
		try {
			JSONObject response = new JSONObject(HttpUtils.httpGet(this.body));
			// Replies for 12 and 32 carry no usable code field, so the earlier value is kept. For
			// the others, a missing "code" counts as 10000, which passes the check below.
			if (this.type != 32 && this.type != 12) {
				this.code = response.optInt("code", 10000);
			}
			// A negative code skips parsing entirely, and the task returns a null list together
			// with that code.
			if (this.code >= 0) {
				result = new ArrayList();
				JSONArray jsonArray;
				int length;
				String totalText;
				JSONObject ext;
				CountInfo countInfo;
				switch (this.type) {
				case 1:
				case 27:
					// Only the first element of the ext array is used; an empty array leaves the
					// result list empty.
					jsonArray = response.getJSONArray("ext");
					if (jsonArray.length() > 0) {
						result.add(new ConversationInfo(jsonArray.optJSONObject(0)));
						break;
					}
					break;
				case 2:
				case 23:
					// The ext object doubles as paging info (CountInfo, first extra) and as the
					// holder of the "content" array of items.
					ext = response.getJSONObject("ext");
					countInfo = new CountInfo(ext);
					this.extras = new ArrayList();
					this.extras.add(countInfo);
					jsonArray = ext.getJSONArray("content");
					length = jsonArray.length();
					while (i < length) {
						result.add(new ContentItem(jsonArray.optJSONObject(i)));
						i++;
					}
					break;
				case 3:
					// Helpers that catch their own exceptions leave the code unchanged and may
					// return a partly filled list, unlike failures in the inline cases, which null
					// the result.
					parseFriendRecentGames(response, result);
					break;
				case 4:
					parseFriendActivity(response, result);
					break;
				case 5:
					result.add(new ContentItem(response.getJSONObject("ext")));
					break;
				case 6:
					ext = response.getJSONObject("ext");
					countInfo = new CountInfo(ext);
					this.extras = new ArrayList();
					this.extras.add(countInfo);
					jsonArray = ext.getJSONArray("content");
					length = jsonArray.length();
					while (i < length) {
						result.add(new FriendItem(jsonArray.optJSONObject(i)));
						i++;
					}
					break;
				case 7:
					ext = response.getJSONObject("ext");
					result.add(new FriendItem(ext));
					break;
				case 8:
					result.add(new AccountInfo(response.getJSONObject("ext")));
					break;
				case 9:
					parseFriendsWithGames(response, result, args);
					break;
				case 10:
				case 11:
					ext = response.getJSONObject("ext");
					result.addAll(GameListParser.parse(ext));
					// Missing visitor or click counts read as 0 through optInt.
					int visitorCount = ext.optInt("count_visitor");
					int clickCount = ext.optInt("count_click");
					JSONObject pageMain = ext.getJSONObject("main");
					// If pageCount is missing, the exception fires before currentPage is read, so
					// both keep their defaults (1 and 0). If only currentPage is missing, the page
					// count is kept and the current page stays 0.
					try {
						countTotal = pageMain.getInt("pageCount");
						count_rank = pageMain.getInt("currentPage");
					} catch (JSONException e) {
						Logger.logInfo(e.getLocalizedMessage());
					}
					// Extras order is visitor count, click count, page count, current page;
					// callers read them by position.
					this.extras = new ArrayList();
					this.extras.add(Integer.valueOf(visitorCount));
					this.extras.add(Integer.valueOf(clickCount));
					this.extras.add(Integer.valueOf(countTotal));
					this.extras.add(Integer.valueOf(count_rank));
					break;
				case 12:
				case 32:
					if (this.type == 12) {
						jsonArray = response.getJSONArray("rechargeList");
					} else {
						jsonArray = response.getJSONArray("consumeList");
					}
					while (i < jsonArray.length()) {
						JSONObject record = jsonArray.getJSONObject(i);
						// The request type goes in as text ("12" or "32") so each record knows
						// which list it came from.
						result.add(new RechargeRecord(record, this.type + ""));
						i++;
					}
					break;
				case 13:
					result.add(new ActivityItem(response.getJSONObject("ext")));
					break;
				case 14:
					ext = response.getJSONObject("ext");
					result.add(new AccountInfo(ext));
					break;
				case 15:
					ext = response.getJSONObject("ext");
					result.add(new AccountInfo(ext));
					break;
				case 17:
				case 18:
					// Unlike the other helpers, parseScreenshots throws, so a bad reply here ends
					// in the outer catch with a null list and code -1.
					parseScreenshots(response.getJSONObject("ext"), result);
					break;
				case 19:
				case 20:
					ext = response.getJSONObject("ext");
					countInfo = new CountInfo(ext);
					this.extras = new ArrayList();
					this.extras.add(countInfo);
					jsonArray = ext.getJSONArray("content");
					length = jsonArray.length();
					while (i < length) {
						result.add(new ContentItem(jsonArray.optJSONObject(i)));
						i++;
					}
					break;
				case 21:
				case 22:
					parseDynamics(response, result);
					break;
				case 24:
					// Types 24 and 25 share one ext layout and differ only in the record type
					// passed to UserListParser.
					loadRecords(response.getJSONObject("ext"), 3, result);
					break;
				case 25:
					loadRecords(response.getJSONObject("ext"), 4, result);
					break;
				case 26:
					result.addAll(ContentParser.parse(response.getJSONObject("ext")));
					break;
				case 28:
					parseComments(response, result);
					break;
				case 29:
					result.add(new GameItem(response.getJSONObject("ext")));
					break;
				case 30:
					ext = response.getJSONObject("ext");
					JSONObject refGames = ext.getJSONObject("ref_games");
					JSONObject rankMain = ext.getJSONObject("main");
					JSONObject refUsers = ext.getJSONObject("ref_users");
					RankItem rankItem = new RankItem(refGames, rankMain, refUsers);
					// Rank text is count_rank followed by "/count_total" when a total is present.
					// For example, count_rank "3" with count_total "50" gives "3/50", and with no
					// total it gives "3"; a missing count_rank uses "12".
					totalText = ext.optString("count_total", "");
					if (!TextUtils.isEmpty(totalText)) {
						totalText = "/" + totalText;
					}
					rankItem.setRankText(ext.optString("count_rank", "12") + totalText);
					rankItem.setRankLevel(ext.optInt("rank_level", 1));
					rankItem.setRankScore(ext.optInt("rank_score", 10000));
					rankItem.setGameReviews(ext.optString("game_reviews", ""));
					result.add(rankItem);
					break;
				case 31:
					// Leaves exactly one ActiveGroup in the list on success.
					parseActiveGroup(response, result);
					break;
				case 33:
					try {
						// The array is fetched but not stored, so this type always returns an
						// empty list with the current code.
						response.getJSONArray("provinceAndCityList");
						break;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				case 34:
					try {
						result.add(new ProfileItem(response.getJSONObject("ext")));
						break;
					} catch (JSONException e) {
						e.printStackTrace();
						break;
					}
				case 35:
					this.extras = new ArrayList();
					// The single extra is the int under ext.main, -1 when absent. The code is then
					// re-read with -1 as its default instead of 10000.
					this.extras.add(Integer.valueOf(response.optJSONObject("ext").optInt(
							"main", -1)));
					this.code = response.optInt("code", -1);
					break;
				case 36:
					ext = response.optJSONObject("ext");
					this.extras = new ArrayList();
					this.extras.add(ext.optString("phone"));
					// The code here is a flag rather than a status: 1 when openContacts is true, 2
					// when it is false or missing. The phone string is the only extra.
					this.code = !ext.optBoolean("openContacts") ? 2 : 1;
					break;
				case 38:
					parseFriendGames(response, result);
					break;
				case 39:
					ext = response.getJSONObject("ext");
					// The code again carries the answer: 0 when contacts are open, 1 otherwise.
					// The result list stays empty.
					if (ext.optBoolean("openContacts", false)) {
						this.code = 0;
						break;
					}
					this.code = 1;
					break;
				case 40:
					ext = response.getJSONObject("ext");
					result.addAll(UserListParser.parse(ext));
					JSONObject listMain = ext.getJSONObject("main");
					countInfo = new CountInfo(listMain);
					this.extras = new ArrayList();
					this.extras.add(countInfo);
					break;
				case 41:
					ext = response.getJSONObject("ext");
					// The inner ext.code replaces the outer one (-1 if absent), and the valid_code
					// string becomes the only extra. A missing valid_code throws into the outer
					// catch.
					this.code = ext.optInt("code", -1);
					this.extras = new ArrayList();
					this.extras.add(ext.getString("valid_code"));
					break;
				case 43:
					jsonArray = response.getJSONArray("ext");
					// optJSONObject(0) yields null on an empty array, and that null is what
					// ExtItem then receives.
					result.add(new ExtItem(jsonArray.optJSONObject(0)));
					break;
				case 44:
					jsonArray = response.getJSONArray("ext");
					for (int j = 0; j < jsonArray.length(); j++) {
						ItemEntry itemEntry = new ItemEntry(jsonArray.optJSONObject(j));
						result.add(itemEntry);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Every parse failure in this method ends here: the caller sees code -1 and a null
			// list, even if items were already added.
			e.printStackTrace();
			this.code = -1;
			result = null;
		}
		return result;
	}

	private static void loadRecords(JSONObject ext, int recordType, ArrayList list) {
		list.addAll(UserListParser.parseRecords(ext, recordType));
	}

	/**
	 * Builds one FriendInfo per ref_users entry, adds each to the list whether or not it has
	 * activity, and then attaches played games from main.content. Game names are resolved through
	 * ref_games by gid.
	 */
	private void parseFriendActivity(JSONObject response, ArrayList list) {
		try {
			JSONObject ext = response.getJSONObject("ext");
			HashMap gameNames = new HashMap();
			JSONArray refGames = ext.getJSONArray("ref_games");
			int length = refGames.length();
			for (int i = 0; i < length; i++) {
				JSONObject game = refGames.optJSONObject(i);
				gameNames.put(game.optString("gid"),
						game.optString("name"));
			}
			HashMap friends = new HashMap();
			JSONArray refUsers = ext.getJSONArray("ref_users");
			length = refUsers.length();
			for (int i2 = 0; i2 < length; i2++) {
				FriendInfo friendInfo = new FriendInfo(refUsers.optJSONObject(i2));
				list.add(friendInfo);
				// Keyed by getUserId(), while the lookup below boxes uid as Integer, so a content
				// entry matches only when the two keys are equal.
				friends.put(friendInfo.getUserId(), friendInfo);
			}
			JSONObject main = ext.getJSONObject("main");
			CountInfo countInfo = new CountInfo(main);
			this.extras = new ArrayList();
			this.extras.add(countInfo);
			JSONArray content = main.getJSONArray("content");
			length = content.length();
			for (int i3 = 0; i3 < length; i3++) {
				JSONObject entry = content.optJSONObject(i3);
				int uid = entry.optInt("uid");
				if (friends.containsKey(Integer.valueOf(uid))) {
					FriendInfo friendInfo = (FriendInfo) friends.get(Integer
							.valueOf(uid));
					String gid = entry.optString("gid");
					long lastTime = entry.optLong("lastTime");
					// Each matching entry overwrites the last play time, so the last content entry
					// for a user wins.
					friendInfo.setLastPlayTime(lastTime);
					friendInfo.addPlayedGame(gid, (String) gameNames.get(gid), lastTime);
				}
			}
			// Sorting runs after all games are attached, so the comparator sees the final times.
			Collections.sort(list, new RecentFriendComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike parseFriendsWithGames, a friend enters the list only when content has a row for them,
	 * in content order. Each friend gets at most five Game objects carrying icon URLs from
	 * ref_games.
	 */
	private void parseFriendRecentGames(JSONObject response, ArrayList list) {
		try {
			JSONObject ext = response.getJSONObject("ext");
			LinkedHashMap gameIcons = new LinkedHashMap();
			JSONArray refGames = ext.getJSONArray("ref_games");
			int length = refGames.length();
			for (int i = 0; i < length; i++) {
				JSONObject game = refGames.optJSONObject(i);
				gameIcons.put(game.optString("gid"),
						game.optString("icon_url"));
			}
			JSONObject refUsers = ext.getJSONObject("ref_users");
			LinkedHashMap friends = new LinkedHashMap();
			// ref_users is an object here, keyed by strings such as "u_123", rather than an array.
			Iterator keys = refUsers.keys();
			while (keys.hasNext()) {
				String str = (String) keys.next();
				friends.put(str, new FriendInfo(refUsers.getJSONObject(str)));
			}
			JSONObject main = ext.getJSONObject("main");
			CountInfo countInfo = new CountInfo(main);
			this.extras = new ArrayList();
			this.extras.add(countInfo);
			JSONArray content = main.getJSONArray("content");
			for (int i2 = 0; i2 < content.length(); i2++) {
				JSONArray playedGames = content.getJSONArray(i2);
				// Each inner array of content holds one user's games. The user comes from the
				// first entry's uid, looked up as "u_<uid>" in ref_users. An empty inner array
				// names no user and is skipped.
				if (playedGames.length() == 0) {
					continue;
				}
				String key = "u_"
						+ playedGames.optJSONObject(0).optString("uid");
				if (friends.containsKey(key)) {
					FriendInfo friendInfo = (FriendInfo) friends.get(key);
					ArrayList games = new ArrayList();
					// The first entry of a user's row supplies the last active time, so the row is
					// taken to be newest first.
					friendInfo.setLastActiveTime(playedGames.optJSONObject(0).optLong("lastTime"));
					// at most five recent games per friend
					int count;
					if (playedGames.length() >= 5) {
						count = 5;
					} else {
						count = playedGames.length();
					}
					for (int i3 = 0; i3 < count; i3++) {
						JSONObject entry = playedGames.optJSONObject(i3);
						String gid = entry.optString("gid");
						long lastTime = entry.optLong("lastTime");
						// A gid that is absent from ref_games gives a null icon URL.
						games.add(new Game(gid,
								(String) gameIcons.get(gid), lastTime));
					}
					friendInfo.setGames(games);
					list.add(friendInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds every ref_users friend to the list, tagged with args[0], and then splits each friend's
	 * played games. The entry matching the friend's current game only sets the last play time; the
	 * others are added as played games. With empty args, the first ref_users key throws and is
	 * caught here, which leaves the list empty and the extras unset.
	 */
	private void parseFriendsWithGames(JSONObject response, ArrayList list, String... args) {
		try {
			JSONObject ext = response.getJSONObject("ext");
			HashMap gameNames = new HashMap();
			JSONArray refGames = ext.getJSONArray("ref_games");
			int length = refGames.length();
			for (int i = 0; i < length; i++) {
				JSONObject game = refGames.optJSONObject(i);
				gameNames.put(game.optString("gid"),
						game.optString("name"));
			}
			JSONObject refUsers = ext.getJSONObject("ref_users");
			HashMap friends = new HashMap();
			Iterator keys = refUsers.keys();
			while (keys.hasNext()) {
				String str = (String) keys.next();
				FriendInfo friendInfo = new FriendInfo(refUsers.getJSONObject(str));
				friendInfo.setRequestArgument(args[0]);
				list.add(friendInfo);
				friends.put(str, friendInfo);
			}
			JSONObject main = ext.getJSONObject("main");
			CountInfo countInfo = new CountInfo(main);
			this.extras = new ArrayList();
			this.extras.add(countInfo);
			JSONObject content = main.getJSONObject("content");
			Iterator contentKeys = content.keys();
			while (contentKeys.hasNext()) {
				String key = (String) contentKeys.next();
				// Content keys are matched directly against ref_users keys; rows for unknown users
				// are ignored.
				if (friends.containsKey(key)) {
					JSONArray playedGames = content.getJSONArray(key);
					int count = playedGames.length();
					FriendInfo friendInfo = (FriendInfo) friends.get(key);
					for (int i2 = 0; i2 < count; i2++) {
						JSONObject entry = playedGames.optJSONObject(i2);
						String gid = entry.optString("gid");
						long lastTime = entry.optLong("lastTime");
						if (gid.equals(friendInfo.getCurrentGameId())) {
							friendInfo.setLastPlayTime(lastTime);
						} else {
							friendInfo.addPlayedGame(gid, (String) gameNames.get(gid),
									lastTime);
						}
					}
				}
			}
			// The list is sorted only after every friend's games are attached.
			Collections.sort(list, new FriendGameComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds every ref_users friend in key order and gives each friend that has a content row all
	 * their games, with no cap, plus icon URLs. Friends without a row keep whatever games
	 * FriendInfo starts with.
	 */
	private void parseFriendGames(JSONObject response, ArrayList list) {
		try {
			JSONObject ext = response.getJSONObject("ext");
			LinkedHashMap gameIcons = new LinkedHashMap();
			JSONArray refGames = ext.getJSONArray("ref_games");
			int length = refGames.length();
			for (int i = 0; i < length; i++) {
				JSONObject game = refGames.optJSONObject(i);
				gameIcons.put(game.optString("gid"),
						game.optString("icon_url"));
			}
			JSONObject refUsers = ext.getJSONObject("ref_users");
			LinkedHashMap friends = new LinkedHashMap();
			Iterator keys = refUsers.keys();
			while (keys.hasNext()) {
				String str = (String) keys.next();
				FriendInfo friendInfo = new FriendInfo(refUsers.getJSONObject(str));
				list.add(friendInfo);
				friends.put(str, friendInfo);
			}
			JSONObject main = ext.getJSONObject("main");
			CountInfo countInfo = new CountInfo(main);
			this.extras = new ArrayList();
			this.extras.add(countInfo);
			JSONObject content = main.getJSONObject("content");
			Iterator contentKeys = content.keys();
			while (contentKeys.hasNext()) {
				String key = (String) contentKeys.next();
				if (friends.containsKey(key)) {
					JSONArray playedGames = content.getJSONArray(key);
					length = playedGames.length();
					FriendInfo friendInfo = (FriendInfo) friends.get(key);
					ArrayList games = new ArrayList();
					// An empty played-games array leaves the last active time unset.
					if (length > 0) {
						friendInfo.setLastActiveTime(playedGames.optJSONObject(0).optLong("lastTime"));
					}
					for (int i2 = 0; i2 < length; i2++) {
						JSONObject entry = playedGames.optJSONObject(i2);
						String gid = entry.optString("gid");
						games.add(new Game(gid,
								(String) gameIcons.get(gid),
								entry.optLong("lastTime")));
					}
					friendInfo.setGames(games);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indexes ref_users by id and ref_games by gid, then builds one GameScreenshot per non-null
	 * content entry, filled from those indexes. A missing id, updateTime, gameId or userId makes
	 * getInt or getLong throw, and the exception propagates to the caller.
	 */
	private void parseScreenshots(JSONObject ext, ArrayList list) throws JSONException {
		int i = 0;
		SparseArray users = new SparseArray();
		SparseArray games = new SparseArray();
		JSONArray refUsers = ext.getJSONArray("ref_users");
		for (int i2 = 0; i2 < refUsers.length(); i2++) {
			JSONObject user = refUsers.optJSONObject(i2);
			if (user != null) {
				// SparseArray keys are ints, so a non-numeric id throws rather than being skipped.
				users.put(user.getInt("id"), user);
			}
		}
		JSONArray refGames = ext.getJSONArray("ref_games");
		for (int i3 = 0; i3 < refGames.length(); i3++) {
			JSONObject game = refGames.optJSONObject(i3);
			if (game != null) {
				games.put(game.getInt("gid"), game);
			}
		}
		JSONArray content = ext.getJSONObject("main").getJSONArray("content");
		while (true) {
			int i4 = i;
			if (i4 < content.length()) {
				JSONObject entry = content.optJSONObject(i4);
				if (entry != null) {
					GameScreenshot gameScreenshot = new GameScreenshot();
					gameScreenshot.id = entry.getInt("id");
					gameScreenshot.updateTime = entry.getLong("updateTime");
					gameScreenshot.imageUrl = entry.optString("imageUrl");
					gameScreenshot.gameId = entry.getInt("gameId");
					gameScreenshot.userId = entry.getInt("userId");
					JSONObject refObject = (JSONObject) games.get(gameScreenshot.gameId);
					if (refObject != null) {
						gameScreenshot.gameName = refObject.optString("name");
						gameScreenshot.gameIconUrl = refObject.optString("icon_url");
						gameScreenshot.downloadUrl = refObject.optString("download_url");
					}
					refObject = (JSONObject) users.get(gameScreenshot.userId);
					if (refObject != null) {
						// The nickname falls back to the user's "name" when "nickname" is absent.
						gameScreenshot.nickname = refObject.optString("nickname", refObject
								.optString("name"));
						gameScreenshot.headUrl = refObject.optString("head_url");
					}
					list.add(gameScreenshot);
				}
				i = i4 + 1;
			} else {
				// CountInfo is built only after every entry has parsed, so a thrown entry also
				// leaves the extras unset.
				CountInfo countInfo = new CountInfo(ext.getJSONObject("main"));
				this.extras = new ArrayList();
				this.extras.add(countInfo);
				return;
			}
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is null after a failure, and that null is passed to the callback as is.
		ArrayList list = (ArrayList) result;
		if (this.showProgress) {
			// Dismissed only when showProgress was set; this relies on progressDialog having been
			// assigned by the runnable posted in parseResponse.
			this.progressDialog.dismiss();
		}
		if (this.callback != null) {
			Object[] extraValues = null;
			// An empty or missing extras list is sent as null rather than as a zero-length array.
			if (!(this.extras == null || this.extras.isEmpty())) {
				extraValues = new Object[this.extras.size()];
				this.extras.toArray(extraValues);
			}
			this.callback.onResult(list, this.code, extraValues);
		}
	}

	/**
	 * Builds comments from main.content, then overwrites each comment's content and timestamp from
	 * ref_msgs under "g_<gameId>". Comments reach the list only after everything has parsed, so on
	 * failure the list is left untouched.
	 */
	private void parseComments(JSONObject response, ArrayList list) {
		try {
			JSONObject ext = response.getJSONObject("ext");
			ArrayList comments = new ArrayList();
			JSONArray content = ext.getJSONObject("main")
					.getJSONArray("content");
			int length = content.length();
			for (int i = 0; i < length; i++) {
				CommentItem commentItem = new CommentItem(content.optJSONObject(i));
				comments.add(commentItem);
			}
			JSONObject refMsgs = ext.getJSONObject("ref_msgs");
			Iterator it = comments.iterator();
			while (it.hasNext()) {
				CommentItem item = (CommentItem) it.next();
				// A comment whose "g_<gameId>" key is missing gives null and keeps its own content.
				JSONArray messages = refMsgs.optJSONArray("g_"
						+ item.getGameId());
				if (messages != null) {
					int count = messages.length();
					// Each message overwrites the previous one, so the last message in the array
					// decides the final content and timestamp.
					for (int i2 = 0; i2 < count; i2++) {
						JSONObject message = messages.optJSONObject(i2);
						item.setContent(message.optString("content"));
						item.setUpdateStamp(message.optLong("updateStamp"));
					}
				}
			}
			JSONObject main = ext.getJSONObject("main");
			CountInfo countInfo = new CountInfo(main);
			this.extras = new ArrayList();
			this.extras.add(countInfo);
			list.addAll(comments);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses two kinds of dynamics: ref_sdk_msgs entries go only to the second extra, and
	 * main.content entries go to the result list. Both get the nickname and head URL from
	 * ref_users by user id, and the content from ref_msgs by msgId.
	 */
	private void parseDynamics(JSONObject response, ArrayList list) {
		try {
			JSONArray jsonArray;
			int length;
			int i = 0;
			JSONObject ext = response.getJSONObject("ext");
			HashMap users = new HashMap();
			HashMap messages = new HashMap();
			ArrayList allDynamics = new ArrayList();
			ArrayList sdkDynamics = new ArrayList();
			JSONArray sdkMsgs = ext.getJSONArray("ref_sdk_msgs");
			int sdkCount = sdkMsgs.length();
			for (int i2 = 0; i2 < sdkCount; i2++) {
				JSONObject entry = sdkMsgs.optJSONObject(i2);
				DynamicInfo dynamicInfo = new DynamicInfo(entry);
				sdkDynamics.add(dynamicInfo);
				allDynamics.add(dynamicInfo);
			}
			jsonArray = ext.getJSONObject("main").getJSONArray("content");
			length = jsonArray.length();
			for (int i3 = 0; i3 < length; i3++) {
				JSONObject entry = jsonArray.optJSONObject(i3);
				DynamicInfo dynamicInfo = new DynamicInfo(entry);
				// Content items are added to the list as they are parsed, so a later failure
				// leaves them in the list without names or content, and with the extras unset.
				list.add(dynamicInfo);
				allDynamics.add(dynamicInfo);
			}
			jsonArray = ext.getJSONArray("ref_users");
			length = jsonArray.length();
			for (int i4 = 0; i4 < length; i4++) {
				JSONObject user = jsonArray.optJSONObject(i4);
				if (user != null) {
					users.put(Integer.valueOf(user.optInt("id")),
							user);
				}
			}
			jsonArray = ext.getJSONArray("ref_msgs");
			length = jsonArray.length();
			while (true) {
				int i5 = i;
				if (i5 < length) {
					JSONObject message = jsonArray.optJSONObject(i5);
					// A later message with the same msgId replaces an earlier one, and a missing
					// "content" maps to an empty string.
					messages.put(Integer.valueOf(message.optInt("msgId")),
							message.optString("content", ""));
					i = i5 + 1;
				} else {
					Iterator it = allDynamics.iterator();
					while (it.hasNext()) {
						DynamicInfo dynamicInfo = (DynamicInfo) it.next();
						JSONObject user = (JSONObject) users.get(Integer
								.valueOf(dynamicInfo.getUserId()));
						if (user != null) {
							dynamicInfo.setNickname(user.optString("nickname"));
							dynamicInfo.setHeadUrl(user.optString("head_url"));
						}
						// A dynamic whose msgId has no ref_msgs entry gets null content.
						dynamicInfo.setContent((String) messages.get(Integer.valueOf(dynamicInfo
								.getMsgId())));
					}
					CountInfo countInfo = new CountInfo(ext
							.getJSONObject("main"));
					this.extras = new ArrayList();
					this.extras.add(countInfo);
					// The second extra is the list of SDK dynamics, already filled with names and
					// content by the loop above.
					this.extras.add(sdkDynamics);
					// Only the working maps and the combined list are cleared. The DynamicInfo
					// objects stay referenced from the result and the SDK list.
					allDynamics.clear();
					messages.clear();
					users.clear();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a single ActiveGroup holding the active user and the comments from main.content. Each
	 * comment takes its nickname and head URL from the first ref_users entry with a matching id,
	 * found by a linear scan for each comment.
	 */
	private void parseActiveGroup(JSONObject response, ArrayList list) {
		try {
			JSONObject ext = response.getJSONObject("ext");
			ActiveGroup activeGroup = new ActiveGroup();
			List comments = new ArrayList();
			ActiveUserItem activeUserItem = new ActiveUserItem(ext.getJSONObject("active_user"));
			activeGroup.setActiveUser(activeUserItem);
			JSONObject main = ext.getJSONObject("main");
			JSONArray content = main.getJSONArray("content");
			JSONArray refUsers = ext.getJSONArray("ref_users");
			int length = content.length();
			for (int i = 0; i < length; i++) {
				JSONObject entry = content.optJSONObject(i);
				CommentInfo commentInfo = new CommentInfo(entry);
				for (int i2 = 0; i2 < refUsers.length(); i2++) {
					JSONObject user = refUsers.getJSONObject(i2);
					// Users without an id read as -1, so they match only a comment whose user id
					// is -1.
					if (user.optInt("id", -1) == commentInfo.getUserId()) {
						commentInfo.setNickname(user.optString("nickname"));
						commentInfo.setHeadUrl(user.optString("head_url"));
						break;
					}
				}
				comments.add(commentInfo);
			}
			activeGroup.setComments(comments);
			// Any earlier items are removed so the list holds only this group.
			list.clear();
			list.add(activeGroup);
			CountInfo countInfo = new CountInfo(main);
			this.extras = new ArrayList();
			this.extras.add(countInfo);
		} catch (JSONException e) {
		}
	}

	public final void cancelTask() {
		// cancel(true) may interrupt the worker thread during the HTTP call, and onPostExecute
		// then does not run. That is why the dialog is dismissed here instead, posted to the UI
		// thread because cancelTask may be called from any thread.
		cancel(true);
		if (this.progressDialog != null) {
			this.activity.runOnUiThread(new DismissProgressRunnable(this));
		}
	}
}
