/*
 * Counts down a CountdownTimer. Each message with what == 1 subtracts tickInterval from the
 * owner's remainingMillis. The handler then finishes, schedules one shorter final wait, or reports
 * a tick and schedules the next one.
 */
package cn.egame.terminal.snsplatform.log;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final CountdownTimer owner;
    CountdownHandler(CountdownTimer owner) {
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message msg) {
        // Locks on the owner, the same monitor that CountdownTimer.start holds, so the countdown
        // fields are not read mid-update.
        synchronized (owner) {
            if (msg.what == 1) {
                owner.remainingMillis -= owner.tickInterval;
                if (owner.remainingMillis <= 0) {
                    owner.onFinish();
                } else if (owner.remainingMillis < owner.tickInterval) {
                    sendMessageDelayed(obtainMessage(1), owner.remainingMillis);
                } else {
                    // progress percentage, computed but not used
                    Long.valueOf(100L * (owner.totalMillis - owner.remainingMillis) / owner.totalMillis).intValue();
                    owner.onTick(owner.remainingMillis);
                    sendMessageDelayed(obtainMessage(1), owner.tickInterval);
                }
            } 
        }
    }
}
