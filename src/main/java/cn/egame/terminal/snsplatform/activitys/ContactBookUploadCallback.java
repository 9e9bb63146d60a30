/*
 * Reports the contact book upload result on the activity's action button and status text, and
 * closes its dialog whatever the outcome.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ContactBookUploadCallback
  implements ResultCallback
{
  final SDKGameContactBookUploadActivity contactBookActivity;

  ContactBookUploadCallback(SDKGameContactBookUploadActivity activity)
  {
    this.contactBookActivity = activity;
  }

  @Override
  public final void onResult(ArrayList items, int code, Object... args)
  {
    if (code == 0)
    {
      this.contactBookActivity.actionButton.setText("通讯录上传成功");
      this.contactBookActivity.statusText.setText("上传通讯录成功");
      this.contactBookActivity.dialog.dismiss();
      // Only success moves the activity to state 1 and redraws it; after a failure the state is
      // left unchanged and updateView is not called.
      this.contactBookActivity.state = 1;
      this.contactBookActivity.updateView();
      return;
    }
    this.contactBookActivity.actionButton.setText("通讯录上传失败");
    this.contactBookActivity.statusText.setText("上传通讯录失败");
    this.contactBookActivity.dialog.dismiss();
  }
}
