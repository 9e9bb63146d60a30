package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

/**
 * Same flow as ShareAuthListener but binds qqweibo. String responses are ignored.
 */
final class QqShareAuthListener implements com.baidu.sharesdk.u {

    final SDKGameBindAccountActivity activity;

    QqShareAuthListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        activity.handler.post(new QqLoginSuccessTask(this));
    }

    @Override
    public void a(String responses) {
    }

    @Override
    public void a(com.baidu.sharesdk.i e) {
        final String errorInfo = e.toString();
        activity.handler.post(new QqErrorTask(this, errorInfo));
    }

}
