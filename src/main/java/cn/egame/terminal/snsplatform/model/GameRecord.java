package cn.egame.terminal.snsplatform.model;

/**
 * One screenshot of a game by a user, with that game's and user's names from the same answer.
 */
public final class GameRecord {

	public int id;

	public long updateTime;

	public String imageUrl;

	public int gameId;

	public int userId;

	public String gameName;

	public String iconUrl;

	public String downloadUrl;

	public String nickname;

	public String headUrl;
}
