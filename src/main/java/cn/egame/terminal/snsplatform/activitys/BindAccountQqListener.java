package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import com.baidu.sharesdk.i;
import com.baidu.sharesdk.u;

/**
 * Same as the Sina listener, except the string response is ignored here.
 */
final class BindAccountQqListener implements u {

    final SDKGameBindAccountActivity activity;

    BindAccountQqListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle arg0) {
        activity.mainHandler.post(new BindPostQqRunnable(this));
    }

    @Override
    public void a(String s) {

    }

    @Override
    public void a(i error) {
        String msg = error.toString();
        activity.mainHandler.post(new ShowQqErrorRunnable(this, msg));
    }

}
