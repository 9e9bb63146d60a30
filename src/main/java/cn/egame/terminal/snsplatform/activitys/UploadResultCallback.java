/*
 * Reports the result of the contact upload. Both outcomes update the button and status text and
 * dismiss the progress dialog.
 */
package cn.egame.terminal.snsplatform.activitys;

import java.util.ArrayList;

import cn.egame.terminal.snsplatform.task.RequestCallback;

final class UploadResultCallback implements RequestCallback {

    final SDKGameContactBookUploadActivity activity;

    UploadResultCallback(SDKGameContactBookUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        if (resultCode == 0) {
            activity.actionButton.setText("通讯录上传成功");
            activity.statusText.setText("上传通讯录成功");
            activity.progressDialog.dismiss();
            // Only success moves the activity to state 1 and calls updateState. A failure leaves
            // the state as it was.
            activity.state = 1;
            activity.updateState();
        } else {
            activity.actionButton.setText("通讯录上传失败");
            activity.statusText.setText("上传通讯录失败");
            activity.progressDialog.dismiss();
        }
    }

}
