/*
 * Starts the QQ app's login activity with this app's id and a fixed permission scope, then turns
 * the activity result into a call on the listener passed to login. login must run first, since it
 * stores the listener that onActivityResult calls, and the host activity must forward its
 * onActivityResult calls here. A success with a response string is parsed into a JSONObject. A
 * success without a response reports null. A nonzero error code becomes a LoginError, and a cancel
 * calls onCancel.
 */
package com.baidu.sharesdk.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class QqLoginHandler {
	
	private Activity activity = null;	
	private String appId;
	private String qqPackageName = "com.tencent.mobileqq";
	private String agentActivityName = "com.tencent.open.agent.AgentActivity";
	
	private QqLoginListener listener = null;
	/**
	 * The same request code is sent as the "key_request_code" extra and passed to
	 * startActivityForResult, and results carrying any other code are ignored.
	 */
	private final int requestCode = 5657;
	
    public QqLoginHandler(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * Ignore the other requestCode
         */
        if (requestCode != this.requestCode)
            return;

        // Only two kinds of result reach the listener: OK with non-null data, and CANCELED; any
        // other combination, such as OK with null data, produces no callback.
        if (Activity.RESULT_OK == resultCode && data != null) {
            // A missing "key_error_code" extra reads as 0, which is treated as success.
            int errorCode = data.getIntExtra("key_error_code", 0);
            if (errorCode == 0) {
                JSONObject retObject;
                String response = data.getStringExtra("key_response");
                if (response != null) {
                    try {
                        retObject = new JSONObject(response);
                        listener.onComplete(retObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    listener.onComplete((JSONObject) null);
            } else {
                String errorMessage = data.getStringExtra("key_error_cmsg");
                String errorDetail = data.getStringExtra("key_error_detail");
                listener.onError(new LoginError(errorCode, errorMessage, errorDetail));
            }

        } else if (Activity.RESULT_CANCELED == resultCode) {
            listener.onCancel();
        }
    }

    public final void login(QqLoginListener listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setClassName(qqPackageName,
                agentActivityName);
        Bundle params = new Bundle();
        params.putString("need_pay", "1");
        params.putString("pf", "openmobile_android");
        params.putString("client_id", appId);
        /*
         * scope - OAuth2.0 permissions
         */
        String scope = "get_user_info,"
                + "get_simple_userinfo,"
                + "get_user_profile,"
                + "get_app_friends,"
                + "add_share,"
                + "add_topic,"
                + "list_album,"
                + "upload_pic,"
                + "add_album,"
                + "set_user_face,"
                + "get_vip_info,"
                + "get_vip_rich_info,"
                + "get_intimate_friends_weibo," + "match_nick_tips_weibo";

        // Splitting the comma-joined scope gives a string array of 14 permission names.
        params.putStringArray("scope", scope.split(","));
        intent.putExtra("key_request_code", requestCode);
        intent.putExtra("key_action", "action_login");
        intent.putExtra("key_params", params);

        // The QQ agent activity must resolve before it is started; when nothing resolves, the
        // listener gets a LoginError with code 1 right away and no activity result follows.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null)
            activity.startActivityForResult(intent, requestCode);
        else
            this.listener.onError(new LoginError(1, "error", "error message"));
    }

}
