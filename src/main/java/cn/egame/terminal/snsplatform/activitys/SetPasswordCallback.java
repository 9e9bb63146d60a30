/*
 * Handles the set-password response. Status 0 shows a success toast, and when extras is present it
 * takes access_token from the JSON string in extras[0] and broadcasts the login action. It then
 * stores the phone through AccountStore.setToken and finishes. Any other status only shows a
 * failure toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码的网络请求结果回调
 */
final class SetPasswordCallback implements ResultCallback {

    final SDKSetPasswordActivity activity;

    /**
     * The phone number the password was set for.
     */
    private final String phone;

    SetPasswordCallback(SDKSetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onResult(ArrayList dataList, int statusCode, Object... extras) {
        switch (statusCode) {
            case 0:
                ToastUtils.showToast(R.string.toast_set_success);
                if (extras != null) {
                    try {
                        JSONObject obj = new JSONObject((String) extras[0]);
                        String accessToken = obj.optString("access_token");
                        // An absent or empty access_token leaves the current token untouched.
                        if (!TextUtils.isEmpty(accessToken)) {
                            /* 设定Token */
                            SnsApp.setAccessToken(accessToken);
                        }
                    } catch (JSONException e) {
                        Logger.logInfo(e.getLocalizedMessage());
                        // Unparseable JSON clears the token, but the broadcast still goes out.
                        SnsApp.setAccessToken((String) null);
                    }
                    // 广播事件
                    activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
                }
                // Runs even when extras is null, so the screen always finishes on status 0.
                AccountStore.setToken(phone);
                activity.finish();
                break;
            default:
                ToastUtils.showToast(R.string.toast_set_failure);
                break;
        }
    }
}
