/*
 * Message handler for the contact book upload screen. A what of 2 reopens the validation dialog in
 * automatic mode, 1 marks verification done and starts reading contacts, and 3 shows a retry
 * toast. Other values are ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.task.SimContactsTask;

final class ContactBookUploadHandler extends Handler
{
  final SDKGameContactBookUploadActivity contactBookActivity;

  ContactBookUploadHandler(SDKGameContactBookUploadActivity activity)
  {
    this.contactBookActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    // Only the dialog is shown here; no state, text or button changes.
    case 2:
      this.contactBookActivity.showValidateDialog(this.contactBookActivity.AUTO_VALIDATE);
      return;
    // After verification succeeds, this switches to the download dialog, re-enables the button and
    // starts reading contacts, passing the activity twice to SimContactsTask.
    case 1:
      this.contactBookActivity.showValidateDialog(this.contactBookActivity.MANUAL_VALIDATE);
      this.contactBookActivity.statusText.setText("验证成功");
      this.contactBookActivity.statusText.setText("正在读取通讯录");
      this.contactBookActivity.actionButton.setClickable(true);
      this.contactBookActivity.actionButton.setText("验证成功！！");
      this.contactBookActivity.simContactsTask = new SimContactsTask(this.contactBookActivity, this.contactBookActivity);
      this.contactBookActivity.simContactsTask.execute(new String[0]);
      this.contactBookActivity.actionButton.setText("获取通讯录中...");
      return;
    // Case 3 has no statements, so it leaves the switch and reaches the failure toast below,
    // whereas default returns first.
    case 3:
    }
    ToastUtils.showToast("操作失败，请重试...");
  }
}
