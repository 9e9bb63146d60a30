/*
 * Handles the register response by status code. Code 0 clears the access token, saves the phone
 * and password, shows a success toast, finishes the screen and broadcasts the login action. A
 * negative code takes the same path as an existing phone and is logged, and positive codes do
 * nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.server.account.AccountSession;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.util.ArrayList;

/**
 * 注册的网络请求结果回调
 */
final class RegisterCallback implements ResultCallback {

    final SDKRegisterActivity activity;

    RegisterCallback(SDKRegisterActivity thiz) {
        this.activity = thiz;
    }

    @Override
    public final void onResult(ArrayList dataList, int statusCode, Object... extras) {
        if (statusCode == 0) {
            // Set to an empty string, not null, before the account is saved.
            SnsApp.setAccessToken("");
            AccountSession.saveAccount(activity.phone);
            AccountSession.savePassword(activity.password);
            ToastUtils.showToast(R.string.toast_register_success);
            // 结束当前界面
            activity.finish();
            // 广播事件
            activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
        } else if (statusCode < 0) {
            activity.onPhoneExist();
            Logger.logInfo("SDKRegisterActivity", "Register error code: " + statusCode);
        }
    }
}
