/*
 * Runs queued Runnables, such as the push loop, on a single worker thread that belongs to this
 * thread group. execute adds a task to a FIFO queue and wakes the worker, and PushWorker pulls
 * tasks through takeTask, which blocks until work arrives or the pool shuts down. Running work is
 * cancelled by interrupting the group, which both cancelPending and shutdownAndJoin do.
 * getInstance replaces a pool that has shut down.
 */
package cn.egame.terminal.snsplatform.server.push;

import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PushThreadPool extends ThreadGroup {

    private static final String TAG = "PushThreadPool";

    private static PushThreadPool instance = new PushThreadPool();

    private LinkedList tasks;

    private ArrayList workers;

    private boolean shutdown;

    private PushThreadPool() {
        super("PushPool");
        shutdown = false;
        tasks = new LinkedList();
        workers = new ArrayList();
        // As a daemon group, it is destroyed automatically once its last thread ends.
        setDaemon(true);

        // create initial worker threads
        for (int i = 0; i < 1; ++i) {
            Thread w = new PushWorker(this);
            workers.add(w);
            w.start();
        }
        Logger.logDebug(TAG, "PushThreadPool is working!");
    }

    public static PushThreadPool getInstance() {
        if (instance == null || instance.shutdown) {
            instance = new PushThreadPool();
        }
        return instance;
    }

    final synchronized Runnable takeTask() throws InterruptedException {
        // Returns null only when the queue is empty and shutdown is set, so the worker drains
        // queued tasks before it exits.
        while (tasks.size() == 0) {
            if (shutdown) {
                return null;
            }
            wait();
        }

        // An interrupt that came before this task was queued cancelled earlier work, not this task.
        Thread.interrupted();
        return (Runnable) tasks.removeFirst();
    }

    public synchronized void execute(Runnable task) {
        if (shutdown) {
            // A shut-down pool rejects every task; callers must get a fresh pool through
            // getInstance.
            throw new IllegalStateException();
        }

        if (task != null) {
            tasks.add(task);
            notifyAll();
        }
    }

    public void shutdownAndJoin() {
        if (!shutdown) {
            synchronized (this) {
                shutdown = true;
                notifyAll();
            }
            // Waking waiting workers and interrupting a running task lets each thread reach the
            // null return from takeTask before it is joined.
            interrupt();

            Thread[] ts = new Thread[activeCount()];
            int count = enumerate(ts);
            for (int i = 0; i < count; ++i) {
                try {
                    ts[i].join();
                } catch (InterruptedException e) {
                    Logger.logDebug(TAG, e.getLocalizedMessage());
                }
            }

            synchronized (this) {
                shutdown = true;
                tasks.clear();
            }
            interrupt();
        }
    }

    public synchronized void cancelPending() {
        tasks.clear();
        interrupt();
    }

}
