/*
 * Acts as the pool's worker thread: it takes the next task, runs it to completion and repeats,
 * stopping only when takeTask returns null after shutdown.
 */
package cn.egame.terminal.snsplatform.server.push;

import cn.egame.terminal.snsplatform.log.Logger;

final class PushWorker extends Thread {

    private static final String TAG = "PushThreadPool";

    final PushThreadPool pool;

    private int workerId = 0;
    private Runnable currentTask = null;

    public PushWorker(PushThreadPool p) {
        super(p, "PushThread" + 0);
        pool = p;
        Logger.logDebug(TAG, "---creat WorkThread id=" + workerId);
    }

    @Override
    public void run() {
        while (true) {
            try {
                currentTask = pool.takeTask();
            } catch (InterruptedException e) {
                // An interrupt cancels the pending work only; takeTask returns null once the pool
                // shuts down, which ends this worker.
                Logger.logDebug(TAG, e.getLocalizedMessage());
                continue;
            }
            if (currentTask == null) {
                break;
            }
            // Catching Throwable keeps one failing task from ending the worker, so later tasks
            // still run.
            try {

                currentTask.run();

            } catch (Throwable t) {
                Logger.logDebug(TAG, t.getLocalizedMessage());

            }
            // Cleared between tasks so a finished task is not held while the worker waits for the
            // next one.
            currentTask = null;
        }
    }

}
