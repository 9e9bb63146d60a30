package cn.egame.terminal.snsplatform.activitys;

/**
 * Every 5 seconds, posts a scroll tick while data stays loaded.
 */
final class DynamicAutoScrollTask implements Runnable {
    final GameHomeDynamicListCallback owner;

    DynamicAutoScrollTask(GameHomeDynamicListCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Clearing running ends the loop. An interrupt is only logged and the loop keeps going.
        while (owner.activity.running) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!owner.activity.paused) {
                // While paused, the thread blocks on waitThread's monitor. Resuming must call
                // notify on that same object.
                synchronized (owner.activity.waitThread) {
                    try {
                        owner.activity.waitThread.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // running is checked again after the sleep so no tick is posted once it has
                // been cleared.
                if (!owner.activity.running)
                    break;
                owner.activity.runOnUiThread(new ScrollTickTask(this));
            }
        }
    }
}
