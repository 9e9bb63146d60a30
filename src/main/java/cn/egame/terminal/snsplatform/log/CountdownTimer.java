/*
 * Abstract countdown driven by a CountdownHandler bound to this instance, with subclasses
 * supplying onTick and onFinish. It defaults to 60 s total with a 1 s interval. start sends the
 * first message one interval later.
 */
package cn.egame.terminal.snsplatform.log;

import android.os.Handler;

public abstract class CountdownTimer 
{
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * timer.
     */
    private Handler handler = new CountdownHandler(this);
    long totalMillis = 60000L;
    long tickInterval = 1000L;
    /**
     * Set from totalMillis during field initialisation and never reset, so calling start after a
     * finished run goes straight to onFinish.
     */
    long remainingMillis = totalMillis;
    
    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();
    public  synchronized final CountdownTimer start() {
        if (remainingMillis <= 0) {
            onFinish();
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(1), tickInterval);
        }
        return this;
    }
}
