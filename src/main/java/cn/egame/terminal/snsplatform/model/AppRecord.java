package cn.egame.terminal.snsplatform.model;

/**
 * Both stats and traffic are created empty with each record.
 */
public final class AppRecord extends BaseRecord {

	public String name = null;

	public String version = null;

	public String suffix = null;

	public String extra = null;

	public TrafficStats stats = new TrafficStats();

	public TrafficRecord traffic = new TrafficRecord();

	public int countA;

	public int countB;

	public int countC;

	/**
	 * Receiver's score followed by suffix, e.g. 30 with "x" gives "30x".
	 */
	public final String getStatsLabel() {
		return stats.receiverScore + suffix;
	}
}
