/*
 * Game summary that is either parsed from JSON or built from an id, a name and an icon. It is also
 * the base of MessageItem, which passes its JSON here first. Missing or "null" icon and download
 * URLs become null, and getDownloadUrl turns a null URL into "". getSizeText needs the application
 * context from SnsApp.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.format.Formatter;

import cn.egame.terminal.snsplatform.SnsApp;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 游戏简介
 * 
 */
public class GameInfo extends BaseItem implements Model, Serializable {

	/**
	 * Protected so that MessageItem's equals and hashCode can read it directly. It is -1 when the
	 * JSON has no gid.
	 */
	protected int gameId;

	private String name;

	private String iconUrl;

	private String downloadUrl;

	private int count;

	private String provider;

	private String tag;

	private int size;

	private String packageName;

	private String backgroundPicPath;

	private int supportRank;

	private int supportDraw;

	private int gameType;

	public GameInfo(JSONObject json) {
		super();
		gameId = json.optInt("gid", -1);
		name = json.optString("name", "");
		iconUrl = json.optString("icon_url");
		// Both the text "null" and an empty string map to null, so getAvatarUrl returns null
		// instead of a blank URL.
		if ("null".equals(iconUrl) || "".equals(iconUrl)) {
			iconUrl = null;
		}
		downloadUrl = json.optString("download_url");
		if ("null".equals(downloadUrl) || "".equals(downloadUrl)) {
			downloadUrl = null;
		}
		tag = json.optString("tag", "");
		if (tag != null) {
			// Strips square brackets and double quotes, so array text such as ["rpg","card"]
			// becomes rpg,card.
			tag = tag.replaceAll("[\\[\\]]", "").replaceAll("\"", "");
		}
		size = json.optInt("size", 0);
		count = json.optInt("count_user", 0);
		packageName = json.optString("package_name", "");
		provider = json.optString("provider", "");
		backgroundPicPath = json.optString("gameBackGroudPicPath");
		gameType = json.optInt("gameType");
		supportRank = json.optInt("supportRank");
		supportDraw = json.optInt("supportDraw");
	}

	@Override
	public final String getAvatarUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Used when only the id, name and icon are known. The other fields stay null or 0, and
	 * getDownloadUrl then returns "".
	 */
	public GameInfo(int gameId, String name, String iconUrl) {
		this.gameId = gameId;
		this.name = name;
		this.iconUrl = iconUrl;
	}

	/**
	 * @return the supportRank
	 */
	public final int getSupportRank() {
		return supportRank;
	}

	/**
	 * @return the supportDraw
	 */
	public final int getSupportDraw() {
		return supportDraw;
	}

	public final int getGameId() {
		return gameId;
	}

	public final String getName() {
		return name;
	}

	public final String getDownloadUrl() {
		return downloadUrl == null ? "" : downloadUrl;
	}

	public final String getTag() {
		return tag;
	}

	public final int getUserCount() {
		return count;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getSizeText() {
		// The size is in kilobytes, so 512 becomes 524288 bytes for the formatter.
		long mSize = size * 1024L;
		return Formatter.formatFileSize(SnsApp.getInstance(), mSize);
	}

	public final String getBackgroundPicPath() {
		return backgroundPicPath;
	}

}
