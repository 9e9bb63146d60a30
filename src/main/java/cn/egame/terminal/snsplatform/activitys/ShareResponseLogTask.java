/*
 * Writes a raw share response to the Android log at error level under the tag ___responses___. It
 * runs on the activity's handler thread.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.util.Log;

final class ShareResponseLogTask implements Runnable {

    final ShareAuthListener listener;
    private final String responses;

    ShareResponseLogTask(ShareAuthListener listener, String responses) {
        this.listener = listener;
        this.responses = responses;
    }

    @Override
    public void run() {
        Log.e("___responses___", responses);
    }

}
