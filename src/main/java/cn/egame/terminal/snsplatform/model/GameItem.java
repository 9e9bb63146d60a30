/*
 * Game list entry parsed from JSON, with an update stamp that only moves forward and a screenshot
 * list that callers fill. Equality and hashing use only the game id, so hash-based collections
 * treat two entries for the same game as one.
 */
package cn.egame.terminal.snsplatform.model;

import java.util.ArrayList;

import org.json.JSONObject;

public final class GameItem extends BaseItem implements Model {

	private long updateStamp;

	private String name;

	private String provider;

	private String tag;

	private String iconUrl;

	private String downloadUrl;

	private String packageName;

	private int userCount;

	private int gameId;

	private String backgroundPicPath;

	private Boolean scoreFlag;
	private ArrayList screenshots;

	public GameItem(JSONObject json) {
		super();
		gameId = json.optInt("gid");
		name = json.optString("name");
		provider = json.optString("provider");
		updateStamp = json.optLong("updateStamp");
		tag = json.optString("tag");
		if (tag != null) {
			// Removes brackets and quotes, turning the text of a JSON array into a plain
			// comma-separated list.
			tag = tag.replaceAll("[\\[\\]]", "").replaceAll("\"", "");
		}
		iconUrl = json.optString("icon_url");
		downloadUrl = json.optString("download_url");
		// True when scoreFlag is 0 or missing, and false for any other value.
		scoreFlag = json.optInt("scoreFlag") == 0 ? true : false;
		userCount = json.optInt("count_user");
		packageName = json.optString("package_name");
		backgroundPicPath = json.optString("gameBackGroudPicPath");

		// Starts empty; screenshots are added only through addScreenshot.
		screenshots = new ArrayList();
	}

	@Override
	public final String getAvatarUrl() {
		return iconUrl;
	}

	public final void setUpdateStampIfNewer(long updateStamp) {
		// Replaces the stamp when none is set yet (0) or when the new one is later. For example,
		// setting 100 and then 50 keeps 100.
		if (this.updateStamp == 0 || this.updateStamp < updateStamp) {
			this.updateStamp = updateStamp;
		}
	}

	public final void addScreenshot(String value) {
		screenshots.add(value);
	}

	public final int getGameId() {
		return gameId;
	}

	public final ArrayList getScreenshots() {
		return screenshots;
	}

	public final String getName() {
		return name;
	}

	public final long getUpdateStamp() {
		return updateStamp;
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof GameItem)) {
			return false;
		} else if (this == o) {
			return true;
		} else {
			GameItem other = (GameItem) o;
			if (gameId == other.gameId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Depends only on gameId, to match equals; for example, id 7 hashes to 37*37+7 = 1376.
		int result = 37;
		result = 37 * result + gameId;
		return result;
	}

	public final Boolean getScoreFlag() {
		return scoreFlag;
	}

}
