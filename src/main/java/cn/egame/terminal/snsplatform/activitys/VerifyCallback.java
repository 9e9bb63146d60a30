/*
 * Handles the verification result on the contact upload screen by choosing the activity's state
 * and calling updateState.
 */
package cn.egame.terminal.snsplatform.activitys;

import java.util.ArrayList;

import cn.egame.terminal.snsplatform.task.RequestCallback;
import cn.egame.terminal.snsplatform.log.ToastUtils;

final class VerifyCallback implements RequestCallback {
    final SDKGameContactBookUploadActivity activity;

    VerifyCallback(SDKGameContactBookUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {

        // Code 1 stores params[0] as the phone and moves to state 2. Code 2 quietly resets to
        // state 0. Any other code shows a network error toast and also resets to state 0.
        if (resultCode == 1) {
            activity.phone = params[0].toString();
            activity.state = 2;
            activity.updateState();
        } else if (resultCode == 2) {
            activity.state = 0;
            activity.updateState();
        } else {
            ToastUtils.showToast("网络异常,请稍后再试");
            activity.state = 0;
            activity.updateState();
        }
    }
}
