/*
 * Receives a platform's user info reply, turns it into JSON with parseUserInfo, and posts
 * UserNameUpdateTask to show the user name for the platform id given at construction. Completion
 * and failure callbacks do nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import org.json.JSONObject;

final class ShareUserInfoListener implements com.baidu.sharesdk.ShareCallback {

    final SDKGameBindAccountActivity activity;
    private final String platformId;

    ShareUserInfoListener(SDKGameBindAccountActivity activity, String platformId) {
        this.activity = activity;
        this.platformId = platformId;
    }

    @Override
    public void onComplete(Bundle values) {

    }

    @Override
    public void onFailure(com.baidu.sharesdk.SdkException e) {

    }

    @Override
    public void onResponse(String responses) {
        String response = SDKGameBindAccountActivity.parseUserInfo(responses);
        // A parsed reply that is not valid JSON throws here. The stack trace is printed and no
        // label changes.
        try {
            JSONObject obj = new JSONObject(response);
            activity.handler.post(new UserNameUpdateTask(this, platformId, obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
