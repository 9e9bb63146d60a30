/*
 * Runs a background loop that posts a DynamicRefreshRunnable to the UI thread about every five
 * seconds while the owner's activity is active. While the activity is not resumed, the loop blocks
 * on the activity's waitThread monitor until another thread notifies it.
 */
package cn.egame.terminal.snsplatform.activitys;

final class DynamicLoopRunnable implements Runnable {
	final DynamicListCallback owner;
	DynamicLoopRunnable(final DynamicListCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (owner.activity.active) {
            // An interrupt only cuts the sleep short; the loop still goes on to its checks.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!owner.activity.resumed) {
				synchronized (owner.activity.waitThread) {
					try {
                        owner.activity.waitThread.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
				}
				continue;
			}
			// The activity may have become inactive during the sleep, so this is checked again
			// before posting, and the loop ends without a final refresh.
			if (owner.activity.active) {
				owner.activity.runOnUiThread(new DynamicRefreshRunnable(this));
			} else {
				break;
			}
		}
	}
}
