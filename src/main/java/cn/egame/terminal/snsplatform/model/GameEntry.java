/*
 * Parses one game record from a server JSON object into fields that are exposed through read-only
 * getters. The one-argument constructor instead sets only the head picture path. Missing text
 * fields default to "", a package version of "null" is cleared, and the screenshot paths are
 * copied out of a JSON array. getFileSizeText turns the size in kilobytes into a localized string
 * using the application context, so SnsApp.onCreate must have run first.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.format.Formatter;

import cn.egame.terminal.snsplatform.SnsApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameEntry extends BaseItem implements Model {

	private int gameId;

	private String gameName;

	private String apkName;

	private String className;

	private String introduction;

	private String downloadPath;

	private String packageVersion;

	private long deployeeTime;

	private String provider;

	/**
	 * The size in kilobytes as sent; getFileSizeText multiplies it by 1024.
	 */
	private int fileSize;

	private String headPicPath;

	private String backgroundPicPath;

	private int downloadTimes;

	private int gameType;

	private int supportRank;

	private int supportDraw;

	private int typeCode;

	/**
	 * Stays null when the JSON has no gameShortPicPath array, so callers of getGameShortPicPaths
	 * must handle null.
	 */
	private String[] gameShortPicPaths;

	/**
	 * Builds an entry with only the head picture, and all other fields keep their defaults of 0 or
	 * null.
	 */
	public GameEntry(String headPicPath) {
		this.headPicPath = headPicPath;
	}

	public GameEntry(JSONObject json) {
		super();
		gameId = json.optInt("gameId");
		gameName = json.optString("gameName", "");
		gameType = json.optInt("gameType");
		headPicPath = json.optString("gameHeadPicPath");
		provider = json.optString("provider", "");
		className = json.optString("className");
		introduction = json.optString("introduction", "");
		fileSize = json.optInt("fileSize");
		downloadTimes = json.optInt("downloadTimes");
		typeCode = json.optInt("typeCode");
		apkName = json.optString("apkname", "");
		packageVersion = json.optString("packageVersion", "");
		supportRank = json.optInt("supportRank");
		supportDraw = json.optInt("supportDraw");
		// A version sent as the text "null" becomes empty, the same as a missing one.
		if ("null".equals(packageVersion)) {
			packageVersion = "";
		}
		deployeeTime = json.optLong("deployeeTime");
		downloadPath = json.optString("downloadPath");
		// getJSONArray throws when the key is missing or is not an array. The exception is printed
		// and parsing goes on, so the array stays null and the background path below is still
		// read.
		try {
			JSONArray pics = json.getJSONArray("gameShortPicPath");
			int length = pics.length();
			gameShortPicPaths = new String[length];
			for (int i = 0; i < length; i++) {
				gameShortPicPaths[i] = pics.optString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		backgroundPicPath = json.optString("gameBackGroudPicPath");
	}

	@Override
	public final String getAvatarUrl() {
		return headPicPath;
	}

	/**
	 * @return the gameId
	 */
	public final int getGameId() {
		return gameId;
	}

	/**
	 * @return the gameName
	 */
	public final String getGameName() {
		return gameName;
	}

	/**
	 * @return the gameType
	 */
	public final int getGameType() {
		return gameType;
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

	/**
	 * @return the downloadTimes
	 */
	public final int getDownloadTimes() {
		return downloadTimes;
	}

	/**
	 * @return the apkName
	 */
	public final String getApkName() {
		return apkName;
	}

	/**
	 * @return the className
	 */
	public final String getClassName() {
		return className;
	}

	/**
	 * @return the introduction
	 */
	public final String getIntroduction() {
		return introduction;
	}

	/**
	 * @return the downloadPath
	 */
	public final String getDownloadPath() {
		return downloadPath;
	}

	/**
	 * @return the gameShortPicPaths
	 */
	public final String[] getGameShortPicPaths() {
		return gameShortPicPaths;
	}

	/**
	 * @return the packageVersion
	 */
	public final String getPackageVersion() {
		return packageVersion;
	}

	/**
	 * @return the deployeeTime
	 */
	public final long getDeployeeTime() {
		return deployeeTime;
	}

	public final String getFileSizeText() {
		// The value is widened to long before the multiplication. For example, 2048 becomes
		// 2097152 bytes, which is shown as about 2 MB.
		long mSize = fileSize * 1024L;
		return Formatter.formatFileSize(SnsApp.getInstance(), mSize);
	}

	/**
	 * @return the backgroundPicPath
	 */
	public final String getBackgroundPicPath() {
		return backgroundPicPath;
	}

}
