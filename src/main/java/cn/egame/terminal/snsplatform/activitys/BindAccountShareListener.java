/*
 * ShareCallback for Sina Weibo binding that posts every callback to the activity's mainHandler.
 * Completion refreshes the bind state and binds "sinaweibo", responses are logged, and failures
 * show an alert with the error text.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import com.baidu.sharesdk.SdkException;
import com.baidu.sharesdk.ShareCallback;

final class BindAccountShareListener implements ShareCallback {

    final SDKGameBindAccountActivity activity;

    BindAccountShareListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle bundle) {
        activity.mainHandler.post(new BindPostSinaRunnable(this));
    }

    @Override
    public void onResponse(String s) {
        // Unlike the QQ listener, the raw response text is passed on and logged.
        activity.mainHandler.post(new LogResponseRunnable(this, s));
    }

    @Override
    public void onFailure(SdkException error) {
        final String msg = error.toString();
        activity.mainHandler.post(new ShowErrorRunnable(this, msg));
    }

}
