/*
 * Counts taps on a view of the about screen. TapCountResetTask, posted one second after the first
 * tap, acts on the count and resets it to 0.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class SecretTapListener implements View.OnClickListener {

    final SDKGameAboutSoftWareActivity activity;
    private final long delayMillis;
    int clickCount;
    private final int tapThreshold;

    SecretTapListener(SDKGameAboutSoftWareActivity activity) {
        this.activity = activity;
        delayMillis = 1000L;
        clickCount = 0;
        tapThreshold = 3;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap of a window schedules the check. For example, three taps within one
        // second bring the count to 3 before the check runs.
        if (clickCount == 0) {
            v.postDelayed(new TapCountResetTask(this), delayMillis);
        }
        clickCount++;
    }
}
