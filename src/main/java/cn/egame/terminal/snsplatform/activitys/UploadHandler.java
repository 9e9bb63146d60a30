/*
 * Handles the contact upload screen's state messages. Message 1 means verification succeeded and
 * starts reading contacts, message 2 returns to the verify layout, and message 3 shows a retry
 * toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.task.ContactReadTask;
import cn.egame.terminal.snsplatform.log.ToastUtils;

final class UploadHandler extends Handler {
    final SDKGameContactBookUploadActivity activity;

    UploadHandler(SDKGameContactBookUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showLayout(activity.uploadLayout);
                activity.statusText.setText("验证成功");
                activity.statusText.setText("正在读取通讯录");
                activity.actionButton.setClickable(true);
                activity.actionButton.setText("验证成功！！");
                // The contact read starts only once verification has succeeded. The button text is
                // changed afterwards to say contacts are being fetched.
                activity.contactTask = new ContactReadTask(activity, activity);
                activity.contactTask.execute();
                activity.actionButton.setText("获取通讯录中...");
                break;
            case 2:
                activity.showLayout(activity.verifyLayout);
                break;
            case 3:
                ToastUtils.showToast("操作失败，请重试...");
                break;
        }
    }
}
