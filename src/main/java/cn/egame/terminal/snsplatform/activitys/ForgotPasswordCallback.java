/*
 * Handles the result of a forgot-password request. Code 0 shows a success toast and closes the
 * screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.log.Logger;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.util.ArrayList;

final class ForgotPasswordCallback implements ResultCallback {

    final SDKForgotPasswordActivity activity;

    ForgotPasswordCallback(SDKForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        if (resultCode == 0) {
            ToastUtils.showToast(R.string.toast_forgot_password_success);
            activity.finish();
        } else if (resultCode < 0) {
            ToastUtils.showToast("Error code: " + resultCode);
            Logger.error("SDKForgotPasswordActivity", "Error code: " + resultCode);
        }
    }
}
