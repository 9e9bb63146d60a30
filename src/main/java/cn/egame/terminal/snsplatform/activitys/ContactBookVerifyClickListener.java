/*
 * Confirm handler for the verification code dialog. It reads the entered code and builds the check
 * URL with it and the activity's stored phone number, then asks the server whether the code is
 * valid. A valid code sends message 1 to the activity's stateListener, which continues the upload
 * flow, and closes the dialog.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import org.json.JSONObject;

final class ContactBookVerifyClickListener
  implements DialogInterface.OnClickListener
{
  final SDKGameContactBookUploadActivity contactBookActivity;
  private final View view;

  ContactBookVerifyClickListener(SDKGameContactBookUploadActivity activity, View dialogView)
  {
    this.contactBookActivity = activity;
    this.view = dialogView;
  }

  @Override
  public final void onClick(final DialogInterface dialog, int which)
  {
    String code = ((EditText)this.view.findViewById(R.id.et_code)).getText().toString();
    final String url = ApiUrls.verifyCodeUrl() + "checkCode=" + code + "&phone=" + this.contactBookActivity.phone;
    // The check goes over the network, so it runs off the UI thread.
    new Thread() { public void run() {
    try
    {
      // The reply must be JSON with an ext object holding a boolean main; a missing key or a
      // malformed body throws and ends in the catch with no message sent.
      boolean verified = new JSONObject(HttpImageLoader.fetchContent(url)).getJSONObject("ext").getBoolean("main");
      if (verified)
      {
        contactBookActivity.stateListener.sendEmptyMessage(1);
        dialog.dismiss();
        return;
      }
      ToastUtils.showLongToast("验证码不对");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    } }.start();
  }
}
