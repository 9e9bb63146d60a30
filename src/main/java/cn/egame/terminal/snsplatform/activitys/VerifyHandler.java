/*
 * Runs the verify screen's UI steps on the handler's thread for messages from the check thread.
 * Message 10 shows a progress dialog and 20 dismisses it. Message 30 finishes with RESULT_OK and
 * the token, and 40 either shows the remaining retries or finishes with RESULT_FIRST_USER.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.egame.terminal.snsplatform.R;

/**
 * 处理电话验证的异步线程返回结果
 */
final class VerifyHandler extends Handler {

    final SDKVerifyManualActivity activity;

    VerifyHandler(SDKVerifyManualActivity vma) {
        super();
        activity = vma;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 开始验证
            case 10:
                // Only one dialog is created; a repeated 10 while it exists does nothing.
                if (null == activity.progressDialog) {
                    activity.progressDialog = ProgressDialog.show(
                            activity,
                            "",
                            activity.getString(R.string.egame_register_verify_holding),
                            true,
                            false);
                }
                break;

            // 验证结束
            case 20:
                if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    // Cleared so a later 10 can show a new dialog.
                    activity.progressDialog = null;
                }
                break;

            // 验证成功
            case 30:
                // 关闭进度窗
                this.sendEmptyMessage(20);
                // The 20 is queued, so the dialog is dismissed after this result is set and finish
                // is called.
                activity.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("some_data", activity.token));
                activity.finish();
                break;

            // 验证失败
            case 40:
                // 关闭进度窗
                this.sendEmptyMessage(20);
                // 判断是否要继续验证
                if (activity.retryCount > 0) {
                    // The check thread has already decremented retryCount: starting at 3, the
                    // first failure shows 2.
                    activity.repeatTips.setVisibility(View.VISIBLE);
                    activity.repeatTips.setText(activity.getString(
                            R.string.egame_register_verify_repeat_tips, activity.retryCount));
                } else {
                    activity.setResult(Activity.RESULT_FIRST_USER);
                    activity.finish();
                }
                break;

            default:
                break;
        }
    }
}
