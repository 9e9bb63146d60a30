/*
 * Runs one request as an AsyncTask: the stored request body goes through HttpUtil.request, and the
 * JSON reply is parsed by a numeric request type. doInBackground calls parseResponse, which fills
 * a result list with model objects and may replace the shared extraList with paging or count data.
 * Several private helpers write into both lists. onPostExecute then dismisses the progress dialog
 * and passes the list, resultCode and the extras as an array to the callback. When an exception
 * escapes the type switch, the callback gets a null list and code -1.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.egame.terminal.snsplatform.net.HttpUtil;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.AccessToken;
import cn.egame.terminal.snsplatform.model.Avatar;
import cn.egame.terminal.snsplatform.model.AvatarContainer;
import cn.egame.terminal.snsplatform.model.ChatMessage;
import cn.egame.terminal.snsplatform.model.CommentItem;
import cn.egame.terminal.snsplatform.model.FriendInfo;
import cn.egame.terminal.snsplatform.model.Game;
import cn.egame.terminal.snsplatform.model.GameDetail;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.MainFlag;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.PrivacySettingInfo;
import cn.egame.terminal.snsplatform.model.RankItem;
import cn.egame.terminal.snsplatform.model.RechargeRecord;
import cn.egame.terminal.snsplatform.model.ScoreCardInfo;
import cn.egame.terminal.snsplatform.model.ScreenshotItem;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.parser.FriendMessageParser;
import cn.egame.terminal.snsplatform.parser.MessageListParser;
import cn.egame.terminal.snsplatform.parser.UserListParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步任务类
 */
public final class ResponseTask extends AsyncTask {

	/**
	 * Used to post the show and dismiss runnables, because the dialog must be touched on the UI
	 * thread while parsing runs in the background.
	 */
	Activity activity;
	boolean cancelable;
	/**
	 * Chooses the parsing branch in parseResponse. For types 12 and 32 it also skips reading the
	 * "code" field.
	 */
	private int requestType;
	private ResultCallback listener;
	/**
	 * Starts at 0. It is set from the reply's "code", replaced by cases 35, 36 and 39, or set to
	 * -1 when parsing fails, and always reaches the callback.
	 */
	private int resultCode;
	/**
	 * This is the payload sent through HttpUtil.request. The execute arguments are separate and
	 * only supply params for appendItems.
	 */
	private String responseBody;
	private boolean showDialog;
	/**
	 * cancelLoading posts a dismiss only when this is non-null. onPostExecute dismisses it
	 * whenever showDialog is true.
	 */
	ProgressDialog dialog;
	/**
	 * Stays null unless a branch fills it. Each branch that uses it builds a fresh list, and
	 * onPostExecute turns it into the callback's extra array.
	 */
	private ArrayList extraList;

	public ResponseTask(Activity activity, ResultCallback listener,
			int requestType, boolean showDialog, boolean cancelable,
			String responseBody) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.cancelable = cancelable;
		this.requestType = requestType;
		this.showDialog = showDialog;
		this.responseBody = responseBody;
	}

	/**
	 * Runs on the background thread. Its params are the execute arguments, and only types 3 and 9
	 * read them.
	 */
	private ArrayList parseResponse(String... params) {

		if (showDialog) {
			// Posted to the UI thread rather than run directly, since this method runs inside
			// doInBackground.
			this.activity.runOnUiThread(new ShowProgressRunnable(this));
		}

		try {
			ArrayList resultList = null;
			// The value returned by HttpUtil.request is what gets parsed as JSON, not the stored
			// body itself.
			String base64 = HttpUtil.request(responseBody);
			JSONObject json = new JSONObject(base64);
			// Types 12 and 32 keep resultCode at its current value, initially 0. Every other type
			// takes "code" from the reply, and a missing field gives 0x2710, which is 10000.
			if (requestType != 32 && requestType != 12) {
				resultCode = json.optInt("code", 0x2710);
			}
			// A negative code returns null before any branch runs. The callback still receives
			// that negative code, and extraList keeps whatever it already held.
			if (resultCode < 0) {
				return null;
			} else {
				resultList = new ArrayList();
			}
			switch (requestType) {
			// Types 1 and 27 use only the first element of the "ext" array. An empty array leaves
			// the result list empty.
			case 1:
			case 27: {
				JSONArray users_array = json.getJSONArray("ext");
				if (users_array.length() > 0) {
					JSONObject user_json = users_array.optJSONObject(0);
					resultList.add(new UserProfile(user_json));
				}
				break;
			}
			// extraList[0] holds the page info, and each "content" element becomes one Game in
			// array order.
			case 2:
			case 23: {
				JSONObject list_json = json.getJSONObject("ext");
				PageInfo page_info = new PageInfo(list_json);
				extraList = new ArrayList();
				extraList.add(page_info);
				JSONArray friend_array = list_json.getJSONArray("content");
				for (int j = 0, l = friend_array.length(); j < l; ++j) {
					JSONObject friend_json = friend_array.optJSONObject(j);
					resultList.add(new Game(friend_json));
				}
				break;
			}
			case 3:
				// appendItems reads params[0] as the game id. With no params it fails inside its
				// own catch, so the list keeps whatever was added before the failure.
				appendItems(json, resultList, params);
				break;
			case 4:
				parseUserRecords(json, resultList);
				break;
			case 5:
				resultList.add(new Game(json.getJSONObject("ext")));
				break;
			case 6: {
				JSONObject ranklist_json = json.getJSONObject("ext");
				PageInfo page = new PageInfo(ranklist_json);
				extraList = new ArrayList();
				extraList.add(page);
				JSONArray rank_array = ranklist_json.getJSONArray("content");
				for (int j = 0, l = rank_array.length(); j < l; ++j) {
					JSONObject rank_json = rank_array.optJSONObject(j);
					resultList.add(new RankItem(rank_json));
				}
				break;
			}
			case 7: {
				JSONObject rank_json = json.getJSONObject("ext");
				resultList.add(new RankItem(rank_json));
				break;
			}
			case 8: {
				JSONObject user_auth_json = json.getJSONObject("ext");
				resultList.add(new AccessToken(user_auth_json));
				break;
			}
			case 9:
				appendItems(json, resultList, params);
				break;
			// Fills extraList with four Integers in this order: visitor count, click count, page
			// count and current page index. A missing "main" object throws out to the outer catch.
			case 10:
			case 11: {
				JSONObject game_user_json = json.getJSONObject("ext");
				resultList.addAll(UserListParser
						.parseUserList(game_user_json));
				int count_visitor = game_user_json.optInt("count_visitor");
				int total_users = game_user_json.optInt("count_click");
				JSONObject main_json = game_user_json.getJSONObject("main");

				int page_count = 1;
				int page_index = 0;
				// If either key is missing, the values not yet read keep their defaults of 1 and
				// 0. For example, a reply with pageCount 5 but no currentPage gives 5 and 0.
				try {
					page_count = main_json.getInt("pageCount");
					page_index = main_json.getInt("currentPage");
				} catch (JSONException ex) {
					Logger.logInfo(ex.getLocalizedMessage());
				}

				extraList = new ArrayList();
				extraList.add(count_visitor);
				extraList.add(total_users);
				extraList.add(page_count);
				extraList.add(page_index);
				break;
			}
			case 12:
			case 32: {
				JSONArray pursermentRecordAr = null;
				// Type 12 reads "rechargeList" and type 32 reads "consumeList". Each record is
				// tagged with the type as a string, "12" or "32".
				if (requestType == 12) {
					pursermentRecordAr = json.getJSONArray("rechargeList");
				} else {
					pursermentRecordAr = json.getJSONArray("consumeList");
				}

				for (int pri = 0; pri < pursermentRecordAr.length(); pri++) {
					JSONObject pursermentRecord = pursermentRecordAr
							.getJSONObject(pri);
					RechargeRecord pursermentInstance = new RechargeRecord(
							pursermentRecord, String.valueOf(requestType));
					resultList.add(pursermentInstance);
				}

				break;
			}
			case 13:
				resultList.add(new GameDetail(json.getJSONObject("ext")));
				break;
			case 14: {
				JSONObject quickJson = json.getJSONObject("ext");
				resultList.add(new AccessToken(quickJson));
				break;
			}
			case 15: {
				JSONObject quickRegJson = json.getJSONObject("ext");
				resultList.add(new AccessToken(quickRegJson));
				break;
			}
			// Each screenshot is matched to ref_users by id, with -1 used when an id is missing.
			// The scan is linear, so its cost is photos times users. Items with no match keep only
			// their own parsed fields.
			case 17: {
				JSONObject shot_user_json = json.getJSONObject("ext");
				JSONArray shot_user_array = shot_user_json
						.getJSONArray("ref_users");

				JSONObject photo_list_json = shot_user_json
						.getJSONObject("main");
				PageInfo shot_page_info = new PageInfo(photo_list_json);
				extraList = new ArrayList();
				extraList.add(shot_page_info);

				JSONArray photo_array = photo_list_json.getJSONArray("content");
				for (int j = 0, l = photo_array.length(); j < l; ++j) {
					JSONObject photo_json = photo_array.optJSONObject(j);
					ScreenshotItem item = new ScreenshotItem(photo_json);
					for (int jj = 0; jj < shot_user_array.length(); ++jj) {
						JSONObject user_json = shot_user_array
								.getJSONObject(jj);
						int user_id = user_json.optInt("id", -1);
						if (user_id == item.getUserId()) {
							item.setName(user_json.optString("name"));
							item.setNickname(user_json.optString("nickname"));
							item.setImageUrl(user_json.optString("head_url"));
							break;
						}
					}
					resultList.add(item);
				}
				break;
			}
			// Works like type 17, but matches on "gid" against ref_games and copies only the name
			// and icon.
			case 18: {
				JSONObject grag_photo_json = json.getJSONObject("ext");
				JSONArray shot_game_array = grag_photo_json
						.getJSONArray("ref_games");

				JSONObject gplist_json = grag_photo_json.getJSONObject("main");
				PageInfo gp_page_info = new PageInfo(gplist_json);
				extraList = new ArrayList();
				extraList.add(gp_page_info);
				JSONArray gphoto_array = gplist_json.getJSONArray("content");

				for (int j = 0, l = gphoto_array.length(); j < l; ++j) {
					JSONObject gphoto_json = gphoto_array.optJSONObject(j);
					ScreenshotItem item = new ScreenshotItem(gphoto_json);
					for (int jj = 0; jj < shot_game_array.length(); ++jj) {
						JSONObject game_json = shot_game_array
								.getJSONObject(jj);
						int gid = game_json.optInt("gid", -1);
						if (gid == item.getGameId()) {
							item.setName(game_json.optString("name"));
							item.setImageUrl(game_json.optString("icon_url"));
							break;
						}
					}
					resultList.add(item);
				}

				// Rebuilds extraList from the same "main" object, so the list still ends up
				// holding a single PageInfo.
				PageInfo sgp_page_info = new PageInfo(gplist_json);
				extraList = new ArrayList();
				extraList.add(sgp_page_info);
				break;
			}
			case 19:
			case 20: {
				JSONObject list_json = json.getJSONObject("ext");
				PageInfo page_info = new PageInfo(list_json);
				extraList = new ArrayList();
				extraList.add(page_info);
				JSONArray game_array = list_json.getJSONArray("content");
				for (int j = 0, l = game_array.length(); j < l; ++j) {
					JSONObject game_json = game_array.optJSONObject(j);
					resultList.add(new Game(game_json));
				}
				break;
			}
			case 21:
			case 22:
				parseSdkMessages(json, resultList);
				break;
			case 24:
				// Types 24 and 25 share the same parser, which is told type 3 or type 4.
				parseFriendMessagesOf(json.getJSONObject("ext"), 3, resultList);
				break;
			case 25:
				parseFriendMessagesOf(json.getJSONObject("ext"), 4, resultList);
				break;
			case 26:
				resultList.addAll(MessageListParser.parseMessageList(json
						.getJSONObject("ext")));
				break;
			case 28:
				parseMessages(json, resultList);
				break;
			case 29: {
				JSONObject privacy_json = json.getJSONObject("ext");
				resultList.add(new PrivacySettingInfo(privacy_json));
				break;
			}
			// Requires all three objects ref_games, main and ref_users. Missing optional fields
			// default to count_rank "12", rank_level 1, rank_score 10000 and empty reviews.
			case 30: {
				JSONObject friend_w_rank_info_json = json.getJSONObject("ext");
				JSONObject ref_games_jsonobj = friend_w_rank_info_json
						.getJSONObject("ref_games");
				JSONObject main_jsonobj = friend_w_rank_info_json
						.getJSONObject("main");
				JSONObject ref_users = friend_w_rank_info_json
						.getJSONObject("ref_users");

				ScoreCardInfo sc_info = new ScoreCardInfo(ref_games_jsonobj,
						main_jsonobj, ref_users);

				String count_rank_str = friend_w_rank_info_json.optString(
						"count_rank", "12");
				sc_info.setCountRank(count_rank_str);

				int rank_msg_hot_level = friend_w_rank_info_json.optInt(
						"rank_level", 1);
				sc_info.setRankLevel(rank_msg_hot_level);

				int has_rank = friend_w_rank_info_json
						.optInt("rank_score", 10000);
				sc_info.setRankScore(has_rank);
				String game_reviews = friend_w_rank_info_json.optString(
						"game_reviews", "");
				sc_info.setGameReviews(game_reviews);

				resultList.add(sc_info);
				break;
			}
			case 31:
				parseActiveUsers(json, resultList);
				break;
			case 33:
				try {
					json.getJSONArray("provinceAndCityList");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 34:
				try {
					JSONObject userJsonFlag = json.getJSONObject("ext");
					MainFlag user = new MainFlag(userJsonFlag);
					resultList.add(user);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Overwrites the code read earlier with result.resultcode, or -1 if that key is
			// absent. If "result" itself is missing, optJSONObject returns null and the call
			// throws into the outer catch.
			case 35: {
				final String failedShare = "resultcode";
				JSONObject failedShareJsonResult = json
						.optJSONObject("result");
				resultCode = failedShareJsonResult.optInt(failedShare, -1);
				break;
			}
			// A true openContacts gives 1, and false or missing gives 2. Type 39 maps the same
			// flag the other way round, to 0 and 1.
			case 36: {
				JSONObject contactsJsonResult = json.optJSONObject("ext");
				resultCode = !contactsJsonResult.optBoolean("openContacts") ? 2 : 1;
				break;
			}
			case 38:
				parseGameIcons(json, resultList);
				break;
			case 39: {
				JSONObject contactsJsonResult = json.getJSONObject("ext");
				if (contactsJsonResult.optBoolean("openContacts", false)) {
					resultCode = 0;
				} else {
					resultCode = 1;
				}
				break;
			}
			default:
				break;
			}

			return resultList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.resultCode = -1;
		return null;
	}

	/**
	 * Appends everything the parser returns for the given type, keeping its order.
	 */
	private static void parseFriendMessagesOf(JSONObject json, int type,
			ArrayList outputList) {
		List friendMessages = FriendMessageParser.parseFriendMessages(json,
				type);
		outputList.addAll(friendMessages);
	}

	/**
	 * First builds a gid-to-name map and adds every ref user to the result list as a FriendInfo.
	 * It then applies each content record to the matching friend. Exceptions are caught here, so a
	 * failure leaves a partly filled list while keeping the server's code.
	 */
	private void parseUserRecords(JSONObject json, ArrayList resultList) {
		try {
			JSONObject ext_json = json.getJSONObject("ext");
			HashMap gameMap = new HashMap();
			JSONArray rgList = ext_json.getJSONArray("ref_games");
			int size = rgList.length();
			for (int i = 0; i < size; i++) {
				JSONObject rg = rgList.optJSONObject(i);
				String gid = rg.optString("gid");
				String gameName = rg.optString("name");
				// If the same gid appears twice, the later entry's name replaces the earlier one.
				gameMap.put(gid, gameName);
			}

			HashMap userMap = new HashMap();
			JSONArray ruArray = ext_json.getJSONArray("ref_users");
			size = ruArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject ru = ruArray.optJSONObject(i);
				FriendInfo friend = new FriendInfo(ru);
				resultList.add(friend);
				userMap.put(friend.getUserId(), friend);

			}

			JSONObject main_json = ext_json.getJSONObject("main");
			PageInfo pInfo = new PageInfo(main_json);
			extraList = new ArrayList();
			extraList.add(pInfo);

			JSONArray content_json = main_json.getJSONArray("content");
			size = content_json.length();
			for (int i = 0; i < size; i++) {
				JSONObject content = content_json.optJSONObject(i);
				int rid = content.optInt("uid");
				// Records whose uid has no ref user are skipped. For a user with several records,
				// lastTime is overwritten each time, so the last record in array order wins. An
				// unknown gid passes a null name to addGame.
				if (userMap.containsKey(rid)) {
					FriendInfo friend = (FriendInfo) userMap.get(rid);
					String gid = content.optString("gid");
					long lastTime = content.optLong("lastTime");
					friend.setLastTime(lastTime);

					String gameName = (String) gameMap.get(gid);
					friend.addGame(gid, gameName, lastTime);
				}
			}
			
			// Sorting happens only after every record has been applied, so the comparator sees
			// final values.
			Collections.sort(resultList, new ItemComparator(this));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Here ref_users and content are objects keyed by user id string rather than arrays. Every
	 * friend is tagged with params[0] as the game id. For example, with params[0] "7" and records
	 * for gid 7 and gid 9, gid 7 sets lastTime and gid 9 is added as another game under its mapped
	 * name.
	 */
	private void appendItems(JSONObject json, ArrayList resultList,
			String... params) {
		try {
			JSONObject ext_json = json.getJSONObject("ext");
			JSONArray rgList = null;
			int size = 0;

			HashMap gameMap = new HashMap();
			rgList = ext_json.getJSONArray("ref_games");
			size = rgList.length();
			for (int i = 0; i < size; i++) {
				JSONObject rg = rgList.optJSONObject(i);
				String gid = rg.optString("gid");
				String gameName = rg.optString("name");
				gameMap.put(gid, gameName);
			}

			JSONObject ruJsonObj = ext_json.getJSONObject("ref_users");
			HashMap userMap = new HashMap();
			Iterator itUserId = ruJsonObj.keys();
			while (itUserId.hasNext()) {
				String userId = (String) itUserId.next();
				JSONObject ru = ruJsonObj.getJSONObject(userId);
				FriendInfo friend = new FriendInfo(ru);
				friend.setGameId(params[0]);
				resultList.add(friend);
				userMap.put(userId, friend);
			}

			JSONObject main_json = ext_json.getJSONObject("main");
			PageInfo pInfo = new PageInfo(main_json);
			extraList = new ArrayList();
			extraList.add(pInfo);

			JSONObject content_json = main_json.getJSONObject("content");
			Iterator itrt = content_json.keys();
			while (itrt.hasNext()) {
				String rid = (String) itrt.next();
				// Content keys with no matching ref user are ignored, and so are their record
				// arrays.
				if (userMap.containsKey(rid)) {
					JSONArray grList = content_json.getJSONArray(rid);
					int grSize = grList.length();
					FriendInfo friend = (FriendInfo) userMap.get(rid);
					for (int i = 0; i < grSize; i++) {
						JSONObject gr = grList.optJSONObject(i);
						String gid = gr.optString("gid");
						long lastTime = gr.optLong("lastTime");
						if (gid.equals(friend.getGameId())) {
							friend.setLastTime(lastTime);
						} else {
							String gameName = (String) gameMap.get(gid);
							friend.addGame(gid, gameName, lastTime);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as appendItems, except the game map holds icon URLs and each friend gets a fresh
	 * GameRecord list covering every record, with no game excluded.
	 */
	private void parseGameIcons(JSONObject json, ArrayList resultList) {
		try {
			JSONObject ext_json = json.getJSONObject("ext");
			JSONArray rgList = null;
			int size = 0;

			HashMap gameMap = new HashMap();
			rgList = ext_json.getJSONArray("ref_games");
			size = rgList.length();
			for (int i = 0; i < size; i++) {
				JSONObject rg = rgList.optJSONObject(i);
				String gid = rg.optString("gid");
				String icon_url = rg.optString("icon_url");
				gameMap.put(gid, icon_url);
			}

			JSONObject ruJsonObj = ext_json.getJSONObject("ref_users");
			HashMap userMap = new HashMap();
			Iterator itUserId = ruJsonObj.keys();
			while (itUserId.hasNext()) {
				String userId = (String) itUserId.next();
				JSONObject ru = ruJsonObj.getJSONObject(userId);
				FriendInfo friend = new FriendInfo(ru);
				resultList.add(friend);
				userMap.put(userId, friend);
			}

			JSONObject main_json = ext_json.getJSONObject("main");
			PageInfo pInfo = new PageInfo(main_json);
			extraList = new ArrayList();
			extraList.add(pInfo);

			JSONObject content_json = main_json.getJSONObject("content");
			Iterator itrt = content_json.keys();
			while (itrt.hasNext()) {
				String rid = (String) itrt.next();
				if (userMap.containsKey(rid)) {
					JSONArray grList = content_json.getJSONArray(rid);
					int grSize = grList.length();
					FriendInfo friend = (FriendInfo) userMap.get(rid);
					List list = new ArrayList();

					// The recent time comes from the first record in each user's array. An empty
					// array leaves the recent time unset.
					JSONObject obj = grList.optJSONObject(0);
					if (obj != null) {
						long date = obj.optLong("lastTime");
						friend.setRecentTime(date);
					}

					for (int i = 0; i < grSize; i++) {
						JSONObject gr = grList.optJSONObject(i);
						String gid = gr.optString("gid");
						long lastTime = gr.optLong("lastTime");
						String icon_url = (String) gameMap.get(gid);
						GameRecord item = new GameRecord(gid, icon_url,
								lastTime);
						list.add(item);
					}
					// Replaces the friend's records as a whole. Even an empty array sets an empty
					// list.
					friend.setGameRecords(list);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one GameInfo per content item, then applies the ref_msgs entries. The result list
	 * receives messages only at the end, so a failure partway through leaves it empty.
	 */
	private void parseMessages(JSONObject json, ArrayList resultList) {
		try {
			JSONObject ext_json = json.getJSONObject("ext");
			ArrayList messageList = new ArrayList();
			JSONObject main_json = ext_json.getJSONObject("main");
			JSONArray content = main_json.getJSONArray("content");
			for (int i = 0, l = content.length(); i < l; ++i) {
				JSONObject item = content.optJSONObject(i);
				GameInfo g = new GameInfo(item);
				messageList.add(g);
			}
			JSONObject ref_msg = ext_json.getJSONObject("ref_msgs");
			for (int i = 0, j = messageList.size(); i < j; ++i) {
				GameInfo g = (GameInfo) messageList.get(i);
				int gid = g.getGameId();
				// The key is "g_" followed by the game id, for example game 42 gives "g_42".
				// A missing key gives null, which leaves that game's content and stamp as parsed.
				String key = "g_" + gid;
				JSONArray listRefMsg = ref_msg.optJSONArray(key);
				if (listRefMsg != null) {
					// Each entry overwrites the previous content and stamp, so the last entry in
					// the array is the one kept.
					for (int k = 0, len = listRefMsg.length(); k < len; ++k) {
						JSONObject msgJson = listRefMsg.optJSONObject(k);
						g.setContent(msgJson.optString("content"));
						g.setUpdateStamp(msgJson.optLong("updateStamp"));
					}
				}
			}

			JSONObject main = ext_json.getJSONObject("main");
			PageInfo page_info = new PageInfo(main);
			extraList = new ArrayList();
			extraList.add(page_info);
			// Runs after the page info is stored, so extraList is set whenever messages are
			// returned.
			resultList.addAll(messageList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Messages from ref_sdk_msgs go into rtnList, and those from main.content go into the result
	 * list. Both are also added to all, so one pass can fill in user details and text. The
	 * extraList ends up as the page info followed by rtnList.
	 */
	private void parseSdkMessages(JSONObject json, ArrayList resultList) {
		try {
			JSONObject ext_json = json.getJSONObject("ext");
			HashMap users = new HashMap();
			HashMap ref_msgs = new HashMap();
			ArrayList all = new ArrayList();
			ArrayList rtnList = new ArrayList();
			JSONArray ref_sdk_mgs = ext_json.getJSONArray("ref_sdk_msgs");
			for (int i = 0, l = ref_sdk_mgs.length(); i < l; ++i) {
				JSONObject sdkMsg = ref_sdk_mgs.optJSONObject(i);
				ChatMessage sdkMessage = new ChatMessage(sdkMsg);
				rtnList.add(sdkMessage);
				all.add(sdkMessage);
			}
			JSONObject main_json = ext_json.getJSONObject("main");
			JSONArray content = main_json.getJSONArray("content");
			for (int i = 0, l = content.length(); i < l; ++i) {
				JSONObject item = content.optJSONObject(i);
				ChatMessage chatMessage = new ChatMessage(item);
				resultList.add(chatMessage);
				all.add(chatMessage);
			}
			JSONArray ref_users = ext_json.getJSONArray("ref_users");
			for (int i = 0, l = ref_users.length(); i < l; ++i) {
				JSONObject item = ref_users.optJSONObject(i);
				if (item != null) {
					// Null entries are skipped. If two entries share an id, the later one replaces
					// the earlier.
					users.put(item.optInt("id"), item);
				}
			}
			JSONArray refMsgs = ext_json.getJSONArray("ref_msgs");
			for (int i = 0, l = refMsgs.length(); i < l; ++i) {
				JSONObject item = refMsgs.optJSONObject(i);
				ref_msgs.put(item.optInt("msgId"), item.optString("content", ""));
			}
			// Nickname and head URL are set only when the user is found. The content, however, is
			// always replaced by the ref_msgs lookup, which gives null when the msgId is absent.
			for (int i = 0, l = all.size(); i < l; ++i) {
				ChatMessage chatMessage = (ChatMessage) all.get(i);
				JSONObject item = (JSONObject) users.get(chatMessage
						.getUserId());
				if (item != null) {
					chatMessage.setNickname(item.optString("nickname"));
					chatMessage.setHeadUrl(item.optString("head_url"));
				}
				chatMessage.setContent((String) ref_msgs.get(Integer.valueOf(chatMessage
						.getMsgId())));
			}
			JSONObject main = ext_json.getJSONObject("main");
			PageInfo page_info = new PageInfo(main);
			extraList = new ArrayList();
			extraList.add(page_info);
			extraList.add(rtnList);
			// Only the local lookup tables are cleared. rtnList stays intact because extraList
			// still refers to it.
			all.clear();
			ref_msgs.clear();
			users.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the result list with a single AvatarContainer. It holds the active user and the
	 * comment items, each enriched from ref_users by matching id. On a JSONException, extraList is
	 * left unchanged, and other exceptions pass up to parseResponse.
	 */
	private void parseActiveUsers(JSONObject json, ArrayList resultList) {
		try {
			AvatarContainer activeUsers = new AvatarContainer();
			List avatars = new ArrayList();
			JSONObject ext = json.getJSONObject("ext");
			JSONObject activeUser = ext.getJSONObject("active_user");
			Avatar activeAvatar = new Avatar(activeUser);
			activeUsers.setActiveUser(activeAvatar);

			JSONObject main = ext.getJSONObject("main");
			JSONArray users_array = main.getJSONArray("content");
			JSONArray ref_users_array = ext.getJSONArray("ref_users");
			JSONObject ref_user = null;
			for (int j = 0, l = users_array.length(); j < l; ++j) {
				JSONObject user_json = users_array.optJSONObject(j);
				CommentItem commentItem = new CommentItem(user_json);

				for (int jj = 0; jj < ref_users_array.length(); ++jj) {
					ref_user = ref_users_array.getJSONObject(jj);
					int uid = ref_user.optInt("id", -1);
					if (uid == commentItem.getUserId()) {
						commentItem.setNickname(ref_user.optString("nickname"));
						commentItem.setHeadUrl(ref_user.optString("head_url"));
						break;
					}
				}

				avatars.add(commentItem);
			}
			activeUsers.setUsers(avatars);
			// Clearing ensures the container is the list's only element.
			resultList.clear();
			resultList.add(activeUsers);

			PageInfo page_info = new PageInfo(main);
			extraList = new ArrayList();
			extraList.add(page_info);
		} catch (JSONException e) {
			// malformed data is ignored
		}
	}

	/**
	 * A cancelled AsyncTask does not run onPostExecute, so the dialog has to be dismissed here
	 * instead.
	 */
	public final void cancelLoading() {
		this.cancel(true);
		if (dialog != null) {
			this.activity.runOnUiThread(new DismissProgressRunnable(this));
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Passes the execute arguments through, and only appendItems reads them, as params[0].
		return parseResponse((String[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread. result is null after a negative code or a parsing failure.
		final ArrayList rtnList = (ArrayList) result;
		if (showDialog) {
			dialog.dismiss();
		}
		if (listener != null) {
			Object[] out = null;
			// An unset or empty extraList gives a null array. For example, type 10 gives an array
			// of four Integers.
			if (extraList != null && !extraList.isEmpty()) {
				out = new Object[extraList.size()];
				extraList.toArray(out);
			}
			listener.onResult(rtnList, resultCode, out);
		}
	}

}
