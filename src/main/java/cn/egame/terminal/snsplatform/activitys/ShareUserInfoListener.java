package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import org.json.JSONObject;

final class ShareUserInfoListener implements com.baidu.sharesdk.u {

    final SDKGameBindAccountActivity activity;
    private final String platformId;

    ShareUserInfoListener(SDKGameBindAccountActivity activity, String platformId) {
        this.activity = activity;
        this.platformId = platformId;
    }

    @Override
    public void a(Bundle values) {

    }

    @Override
    public void a(com.baidu.sharesdk.i e) {

    }

    @Override
    public void a(String responses) {
        // Only the string callback carries user info. A response that is not JSON is printed, and
        // no name update is posted.
        String response = SDKGameBindAccountActivity.parseUserInfo(responses);
        try {
            JSONObject obj = new JSONObject(response);
            // The label update is posted so that it runs on the handler's thread.
            activity.handler.post(new UserNameUpdateTask(this, platformId, obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
