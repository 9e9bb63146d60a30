/*
 * Mutable counters and scores kept in public long fields that start at 0. AppRecord reads
 * receiverScore to build its label.
 */
package cn.egame.terminal.snsplatform.model;

public final class TrafficStats {

	public long sessions;

	public long rxBytes;

	public long txBytes;

	public long duration;

	public long receiverScore;

	public long senderScore;

	public long todayRank;

	public long totalRank;
}
