/*
 * Game summary filled through public fields. Its display helpers treat null, empty and the text
 * "null" alike as blank.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

public final class GameSummary extends BaseItem implements Model {

	public String displayName;

	public int versionCode;

	public String category;

	public String subCategory;

	public String title;

	public int rank;

	public int gameId;

	public String summary;

	public String iconUrl;

	public String shortName;

	public long fileSize;

	public long updateTime;

	private static boolean isBlank(String value) {
		return TextUtils.isEmpty(value) || "null".equals(value);
	}

	@Override
	public final String getAvatarUrl() {
		return iconUrl;
	}

	/**
	 * Joins category and sub-category with "--" when both are set, giving for example
	 * "Puzzle--Match". Otherwise it returns whichever one is set, or "".
	 */
	public final String getCategoryLabel() {
		if (isBlank(category)) {
			return isBlank(subCategory) ? "" : subCategory;
		} else {
			return isBlank(subCategory) ? category : (category + "--" + subCategory);
		}
	}

	/**
	 * Falls back from the title to the short name, and then to the numeric id as text.
	 */
	public final String getDisplayTitle() {
		if (!isBlank(title)) {
			return title;
		} else {
			return !isBlank(shortName) ? shortName : String.valueOf(gameId);
		}
	}
}
