package cn.egame.terminal.snsplatform.model;

/**
 * Sender and receiver of a game message, filled by MessageParser from ref_user.
 */
public final class TrafficRecord {

	public int senderId;

	public int receiverId;

	public String senderName;

	public String senderNickname;

	public String senderHeadUrl;

	public String receiverName;

	public String receiverNickname;

	public String receiverHeadUrl;
}
