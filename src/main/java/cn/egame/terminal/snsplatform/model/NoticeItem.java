/*
 * Notice parsed from JSON with the sender id, insert time and content. The image URL and the label
 * are not read from JSON and stay null until their setters are called.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class NoticeItem extends BaseItem implements Model {

	private String content;

	private int userId;

	private String imageUrl;

	private long insertTime;

	private String label;

	public NoticeItem(JSONObject json) {
		super();
		userId = json.optInt("uId");
		insertTime = json.optLong("insertTime");
		content = json.optString("content");
	}

	@Override
	public final String getAvatarUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final String getContent() {
		return content;
	}

	public final long getInsertTime() {
		return insertTime;
	}

}
