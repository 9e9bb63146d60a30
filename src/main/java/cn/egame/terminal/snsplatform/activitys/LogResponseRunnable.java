package cn.egame.terminal.snsplatform.activitys;

import android.util.Log;

/**
 * The raw response is only logged; nothing else reads it.
 */
final class LogResponseRunnable implements Runnable {

    final BindAccountShareListener parent;

    private final String s;

    LogResponseRunnable(BindAccountShareListener parent, String s) {
        this.parent = parent;
        this.s = s;
    }

    @Override
    public void run() {
        Log.e("___responses___", s);
    }

}
