/*
 * ShareCallback for QQ Weibo binding. It posts completion to BindPostQqRunnable and failure to
 * ShowQqErrorRunnable on the activity's mainHandler, so both run on that handler's thread.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import com.baidu.sharesdk.SdkException;
import com.baidu.sharesdk.ShareCallback;

final class BindAccountQqListener implements ShareCallback {

    final SDKGameBindAccountActivity activity;

    BindAccountQqListener(SDKGameBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle arg0) {
        activity.mainHandler.post(new BindPostQqRunnable(this));
    }

    /**
     * Raw responses are ignored for this platform.
     */
    @Override
    public void onResponse(String s) {

    }

    @Override
    public void onFailure(SdkException error) {
        String msg = error.toString();
        activity.mainHandler.post(new ShowQqErrorRunnable(this, msg));
    }

}
