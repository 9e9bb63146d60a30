/*
 * Authorization callback for QQ Weibo binding. Success is posted to the activity's handler as
 * QqLoginSuccessTask and failure as QqErrorTask with the exception text, so the UI work runs on
 * that handler's thread. Responses are ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

final class QqShareAuthListener implements com.baidu.sharesdk.ShareCallback {

    final SDKGameBindAccountActivity activity;

    QqShareAuthListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.handler.post(new QqLoginSuccessTask(this));
    }

    @Override
    public void onResponse(String responses) {
    }

    @Override
    public void onFailure(com.baidu.sharesdk.SdkException e) {
        final String errorInfo = e.toString();
        activity.handler.post(new QqErrorTask(this, errorInfo));
    }

}
