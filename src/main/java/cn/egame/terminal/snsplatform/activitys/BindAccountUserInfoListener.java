/*
 * Receives the user-info response for one bound platform and pulls the JSON out with extractJson.
 * It then posts ShowUsernameRunnable to show the username for the platform given at construction.
 * Completion and failure do nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import com.baidu.sharesdk.SdkException;
import com.baidu.sharesdk.ShareCallback;

import org.json.JSONObject;

final class BindAccountUserInfoListener implements ShareCallback {

    final SDKGameBindAccountActivity activity;

    private final String platform;

    BindAccountUserInfoListener(SDKGameBindAccountActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onComplete(Bundle arg0) {

    }

    @Override
    public void onResponse(String s) {
        String data = SDKGameBindAccountActivity.extractJson(s);
        try {
            JSONObject js = new JSONObject(data);
            activity.mainHandler.post(new ShowUsernameRunnable(this, platform, js));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(SdkException arg0) {

    }

}
