/*
 * Runs on the UI thread after DynamicRefreshTask posts it, and calls switchDynamicContent on the
 * details activity to switch the displayed dynamics.
 */
package cn.egame.terminal.snsplatform.activitys;

final class DynamicRefreshRunnable implements Runnable {
	final DynamicRefreshTask owner;

	DynamicRefreshRunnable(DynamicRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SDKGameDetailsActivity.switchDynamicContent(this.owner.owner.activity);
	}
}
