/*
 * Message record that is parsed first through GameInfo for the game fields, and then for sender,
 * content, time stamps and type. Two messages are equal when game id, message id, sender id, type
 * and update stamp all match. hashCode mixes the same fields, so equal messages collide in hash
 * collections.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MessageItem extends GameInfo implements Model {

	private int uId;

	private int msgId;

	private String content;

	private String nickname;

	private long updateStamp;

	private long submitTime;

	private String contentType;

	private String msgType;

	private int receiverId;

	private int auditor;

	private int status;

	public MessageItem(JSONObject json) {
		super(json);
		uId = json.optInt("uId");
		msgId = json.optInt("msgId");
		nickname = json.optString("nickname");
		content = json.optString("content", "");
		updateStamp = json.optLong("updateStamp");
		submitTime = json.optLong("submitTime");
		auditor = json.optInt("auditor");
		status = json.optInt("status");
		contentType = json.optString("contentType");
		msgType = json.optString("msgType");
		receiverId = json.optInt("receiverId");
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final int getUId() {
		return uId;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the trimmed nickname, or null when it is null or only whitespace.
	 */
	public final String getNickname() {
		String name = null;
		if (nickname != null && !"".equals(nickname.trim())) {
			name = nickname.trim();
		}
		return name;
	}

	public final long getSubmitTime() {
		return updateStamp;
	}

	/**
	 * Null or empty content becomes a single space.
	 */
	public final String getDisplayContent() {
		return TextUtils.isEmpty(content) ? " " : content;
	}

	public final int getMsgId() {
		return msgId;
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof MessageItem)) {
			return false;
		} else if (this == o) {
			return true;
		} else {
			MessageItem other = (MessageItem) o;
			// The messages are unequal when only one of the two has a null msgType.
			if (msgType == null && other.msgType != null) {
				return false;
			} else if (msgType != null && other.msgType == null) {
				return false;
			} else if (gameId == other.getGameId() && msgId == other.msgId && uId == other.uId && msgType.equals(other.msgType) && updateStamp == other.updateStamp) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int result = 37;
		result = 37 * result + gameId;
		result = 37 * result + msgId;
		result = 37 * result + uId;
		if (msgType != null) {
			result = 37 * result + msgType.hashCode();
		}
		// Folds the long stamp into an int by XOR-ing its high and low halves, the same way
		// Long.hashCode does.
		result = 37 * result + (int) (updateStamp ^ (updateStamp >>> 32));
		return result;
	}
}
