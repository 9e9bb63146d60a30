package cn.egame.terminal.snsplatform.model;

/**
 * One user's latest friend or system message, filled by MessageParser; AppRecord adds the game
 * message fields.
 */
public class BaseRecord implements Model {

	public int type;

	public long userId;

	public String name;

	public String nickname;

	public String headUrl;

	public int contentType;

	public long updateStamp;

	public int status;

	public long msgId;

	public String content;

	public String getAvatarUrl() {
		return headUrl;
	}
}
