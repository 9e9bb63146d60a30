package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

/**
 * Each callback is posted to the activity's handler so its UI work runs on that handler's thread.
 * This listener is for the sinaweibo binding.
 */
final class ShareAuthListener implements com.baidu.sharesdk.u {
    final SDKGameBindAccountActivity activity;

    ShareAuthListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        activity.handler.post(new ShareLoginSuccessTask(this));
    }

    @Override
    public void a(com.baidu.sharesdk.i e) {
        final String errorInfo = e.toString();
        activity.handler.post(new ShareErrorTask(this, errorInfo));
    }

    @Override
    public void a(String responses) {
        activity.handler.post(new ShareResponseLogTask(this, responses));
    }
}
