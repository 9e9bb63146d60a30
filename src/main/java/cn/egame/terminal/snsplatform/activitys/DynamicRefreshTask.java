package cn.egame.terminal.snsplatform.activitys;

/**
 * While activity.running is true, this sleeps 5 seconds and then posts a refresh to the UI thread.
 */
final class DynamicRefreshTask implements Runnable {
    final DynamicListCallback owner;

    DynamicRefreshTask(DynamicListCallback owner) {
        this.owner = owner;
    }

    public final void run() {
        while (this.owner.activity.running) {
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                // An interrupt only cuts the sleep short, and the loop goes on.
                e.printStackTrace();
            }
            // This waits on the pollingThread monitor until something notifies that same
            // object. After waking it sleeps again before the next check.
            if (!this.owner.activity.resumed) {
                // 页面不在前台时挂起,等待唤醒
                synchronized (this.owner.activity.pollingThread) {
                    try {
                        this.owner.activity.pollingThread.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            } else if (!this.owner.activity.running) {
                return;
            }
            this.owner.activity.runOnUiThread(new DynamicRefreshRunnable(this));
        }
    }
}
