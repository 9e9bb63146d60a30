/*
 * Runs on mainHandler, posted from BindAccountShareListener.onResponse, and logs the raw Sina
 * Weibo response at error level under "___responses___".
 */
package cn.egame.terminal.snsplatform.activitys;

import android.util.Log;

final class LogResponseRunnable implements Runnable {

    final BindAccountShareListener parent;

    private final String response;

    LogResponseRunnable(BindAccountShareListener parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        Log.e("___responses___", response);
    }

}
