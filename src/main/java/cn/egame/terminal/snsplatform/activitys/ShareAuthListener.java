/*
 * Authorization callback for Sina Weibo binding. Success posts ShareLoginSuccessTask, failure
 * posts ShareErrorTask with the exception text, and raw responses post ShareResponseLogTask. All
 * three go through the activity's handler, so they run on that handler's thread.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

final class ShareAuthListener implements com.baidu.sharesdk.ShareCallback {
    final SDKGameBindAccountActivity activity;

    ShareAuthListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.handler.post(new ShareLoginSuccessTask(this));
    }

    @Override
    public void onFailure(com.baidu.sharesdk.SdkException e) {
        final String errorInfo = e.toString();
        activity.handler.post(new ShareErrorTask(this, errorInfo));
    }

    @Override
    public void onResponse(String responses) {
        activity.handler.post(new ShareResponseLogTask(this, responses));
    }
}
