package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import org.json.JSONObject;

/**
 * Positive button of the verification dialog. It checks the entered code against the server.
 */
final class ContactBookVerifyClickListener
  implements DialogInterface.OnClickListener
{
  final SDKGameContactBookUploadActivity contactBookActivity;
  private final View view;

  ContactBookVerifyClickListener(SDKGameContactBookUploadActivity paramSDKGameContactBookUploadActivity, View paramView)
  {
    this.contactBookActivity = paramSDKGameContactBookUploadActivity;
    this.view = paramView;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str1 = ((EditText)this.view.findViewById(R.id.et_code)).getText().toString();
    // The entered code and the phone number saved by ContactBookCodeCallback are appended as query
    // parameters.
    String str2 = ApiUrls.verifyCodeUrl() + "checkCode=" + str1 + "&phone=" + this.contactBookActivity.phone;
    try
    {
      // The reply must be JSON with a boolean at ext.main. If true, message 1 goes to the handler
      // and the dialog closes. A wrong code only shows a toast.
      boolean bool = new JSONObject(HttpImageLoader.fetchContent(str2)).getJSONObject("ext").getBoolean("main");
      if (bool)
      {
        this.contactBookActivity.stateListener.sendEmptyMessage(1);
        paramDialogInterface.dismiss();
        return;
      }
      ToastUtils.showLongToast("验证码不对");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
