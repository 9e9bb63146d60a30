/*
 * Handles the result of the contact book code request by setting the upload activity's state and
 * then redrawing it through updateView.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ContactBookCodeCallback
  implements ResultCallback
{
  final SDKGameContactBookUploadActivity contactBookActivity;

  ContactBookCodeCallback(SDKGameContactBookUploadActivity activity)
  {
    this.contactBookActivity = activity;
  }

  @Override
  public final void onResult(ArrayList items, int code, Object... args)
  {
    // Code 1 carries the phone number in args[0] and moves to state 2, while code 2 resets to
    // state 0.
    if (code == 1)
    {
      this.contactBookActivity.phone = args[0].toString();
      this.contactBookActivity.state = 2;
      this.contactBookActivity.updateView();
      return;
    }
    if (code == 2)
    {
      this.contactBookActivity.state = 0;
      this.contactBookActivity.updateView();
      return;
    }
    // Any other code shows a long network error toast and also resets to state 0.
    ToastUtils.showLongToast("网络异常,请稍后再试");
    this.contactBookActivity.state = 0;
    this.contactBookActivity.updateView();
  }
}
