/*
 * Combines three JSON objects (game, play statistics and user) into one display record, with
 * derived strings for age, location, score and online time. Rank, account, score, place and region
 * are not parsed and come only from their setters. Every parsed string has a non-null default, so
 * getLocation never joins null text from parsing.
 */
package cn.egame.terminal.snsplatform.model;

import java.io.Serializable;

import org.json.JSONObject;

import cn.egame.terminal.snsplatform.log.DateUtils;

public final class UserProfile extends BaseItem implements Model,
		Serializable {

	private String ageText;

	private int birthdayTimestamp;

	private String city;

	private String province;

	private String extra;

	private String nickname;

	private String headUrl;

	private String sexLabel;

	private int loginCounts;

	private long onlineTime;

	private int gameId;

	private String gameHeadPath;

	private String gameName;

	private String introduction;

	private String downloadPath;

	private String rankUnit;

	private String[] gameShortPicPaths;

	private String place;

	private int rank;

	private String account;

	private String region;

	private int scoreValue;

	public UserProfile(JSONObject game, JSONObject stats, JSONObject user) {
		super();
		headUrl = user.optString("head_url", "");
		nickname = user.optString("nickname", "");

		extra = "";
		// Sex defaults to 1 when it is absent. The values 1 and 0 pick padded labels, and any
		// other value gives an empty label.
		int sex = user.optInt("sex", 1);
		if (sex == 1) {
			sexLabel = "男    ";
		} else if (sex == 0) {
			sexLabel = "女    ";
		} else {
			sexLabel = "";
		}
		// Holds the value that DateUtils.getAgeFromBirthday returns for the birthday text; 0 is
		// treated as unknown below.
		birthdayTimestamp = DateUtils.getAgeFromBirthday(user.optString(
				"birthday", ""));
		// The trailing space separates province from city in getLocation, so "P" and "C" give "P
		// C".
		province = user.optString("province", "") + " ";
		city = user.optString("city", "");

		gameId = game.optInt("gameId", 0);
		gameHeadPath = game.optString("gameHeadPicPath", "");
		gameName = game.optString("gameName", "");
		introduction = game.optString("introduction", "");
		downloadPath = game.optString("downloadPath", "");
		// Unit appended to the score, defaulting to 分.
		rankUnit = game.optString("rankUnit", "分");
		// Flattens the JSON array text by removing backslashes, brackets and quotes, and then
		// splits it on commas. A missing array gives one empty string, not an empty array.
		gameShortPicPaths = (game.optJSONArray("gameShortPicPath") == null ? ""
				: game.optJSONArray("gameShortPicPath").toString())
				.replace("\\", "").replace("[", "").replace("]", "")
				.replace("\"", "").split(",");

		onlineTime = stats.optLong("onlineTime", 0);
		loginCounts = stats.optInt("loginCounts", 0);

		// The age part is left out when the value is 0. For example, the label "男    " with 25
		// gives "男    25".
		this.ageText = this.sexLabel
				+ ((birthdayTimestamp == 0) ? "" : birthdayTimestamp);
	}

	@Override
	public final String getAvatarUrl() {
		return headUrl;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getAccount() {
		return this.account;
	}

	public final void setScoreValue(int scoreValue) {
		this.scoreValue = scoreValue;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	public final int getGameId() {
		return gameId;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final String[] getGameShortPicPaths() {
		return gameShortPicPaths;
	}

	public final int getRank() {
		return rank;
	}

	public final String getAgeText() {
		return ageText;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getSexText() {
		return extra;
	}

	public final String getLocation() {
		return this.province + this.city;
	}

	public final String getGameHeadPath() {
		return gameHeadPath;
	}

	public final String getGameName() {
		return gameName;
	}

	public final String getIntroduction() {
		return introduction;
	}

	public final String getPlace() {
		return place;
	}

	public final String getScoreText() {
		// For example, 120 with the default unit gives "120分".
		return this.scoreValue + this.rankUnit;
	}

	public final String getOnlineDuration() {
		// Converts milliseconds to whole minutes and then splits them into hours and leftover
		// minutes. For example, 5,400,000 ms is 90 minutes, shown as 1小时30分钟. A time under one
		// minute is shown as 1分钟.
		long time = onlineTime / 1000 / 60;
		long hour = time / 60;
		long m = time % 60;
		String timeStr = "";
		if (hour == 0) {
			if (m == 0) {
				timeStr = 1 + "分钟";
			} else {
				timeStr = m + "分钟";
			}
		} else {
			timeStr = hour + "小时" + m + "分钟";
		}
		return timeStr;
	}

	public final int getLoginCounts() {
		return loginCounts;
	}

	public final String getRegion() {
		return region;
	}

	public final String getDownloadPath() {
		return downloadPath;
	}

}
