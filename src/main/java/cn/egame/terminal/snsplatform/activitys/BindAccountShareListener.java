package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import com.baidu.sharesdk.i;
import com.baidu.sharesdk.u;

/**
 * All three callbacks post their work to activity.mainHandler. The error is turned into text
 * before posting.
 */
final class BindAccountShareListener implements u {

    final SDKGameBindAccountActivity activity;

    BindAccountShareListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle bundle) {
        activity.mainHandler.post(new BindPostSinaRunnable(this));
    }

    @Override
    public void a(String s) {
        activity.mainHandler.post(new LogResponseRunnable(this, s));
    }

    @Override
    public void a(i error) {
        final String msg = error.toString();
        activity.mainHandler.post(new ShowErrorRunnable(this, msg));
    }

}
