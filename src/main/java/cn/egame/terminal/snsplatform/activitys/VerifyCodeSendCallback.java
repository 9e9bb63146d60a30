package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * Result of sending the contact-book verification code: code 0 opens the dialog for typing the
 * code; any other code closes the waiting dialog, frees the button and shows the failure toast.
 */
final class VerifyCodeSendCallback implements ResultCallback {

    final SDKGameContactBookUploadActivity activity;

    VerifyCodeSendCallback(SDKGameContactBookUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        if (resultCode == 0) {
            activity.stateListener.sendEmptyMessage(2);
        } else {
            activity.dialog.dismiss();
            activity.actionButton.setClickable(true);
            activity.stateListener.sendEmptyMessage(3);
        }
    }
}
