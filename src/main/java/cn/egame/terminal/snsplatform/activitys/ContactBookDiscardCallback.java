/*
 * Handles the result of discarding the uploaded contact book, where code 0 sets the activity to
 * state 3 and redraws it.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ContactBookDiscardCallback
  implements ResultCallback
{
  final SDKGameContactBookUploadActivity contactBookActivity;

  ContactBookDiscardCallback(SDKGameContactBookUploadActivity activity)
  {
    this.contactBookActivity = activity;
  }

  @Override
  public final void onResult(ArrayList items, int code, Object... args)
  {
    if (code == 0)
    {
      this.contactBookActivity.state = 3;
      this.contactBookActivity.updateView();
      return;
    }
    // For any nonzero code the state and view stay as they were, and only a retry toast appears.
    ToastUtils.showToast("弃用失败,请重试");
  }
}
