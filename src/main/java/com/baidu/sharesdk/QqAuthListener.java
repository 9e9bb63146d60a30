/*
 * Handles the QQ login outcome for PlatformSsoCallBackActivity. A completed login is scanned for
 * its token and openid, which go to deliverAuthResult under the platform name qqdenglu. Cancel and
 * error only log and close the activity, without notifying the pending callback.
 */
package com.baidu.sharesdk;

import com.baidu.sharesdk.b.LoginError;
import com.baidu.sharesdk.b.QqLoginListener;

import java.util.Iterator;

import org.json.JSONObject;

final class QqAuthListener
  implements QqLoginListener
{
  final PlatformSsoCallBackActivity activity;

  QqAuthListener(PlatformSsoCallBackActivity activity)
  {
    this.activity = activity;
  }

  private void deliverToken(JSONObject jsonObject)
  {
    String key = "";
    String token = "";
    String uid = "";
    // Keys match regardless of case; a missing key leaves its value as an empty string.
    Iterator ite = jsonObject.keys();
    while (ite.hasNext()) {
      key = (String)ite.next();

      if (key.equalsIgnoreCase("access_token"))
        token = jsonObject.opt(key).toString();
      if (key.equalsIgnoreCase("openid")) {
        uid = jsonObject.opt(key).toString();
      }
    }
    PlatformSsoCallBackActivity.deliverAuthResult(this.activity, token, uid, "qqdenglu");
  }

  @Override
  public final void onCancel() {
    ShareLog.log("onCancel", "Cancel from user");
    this.activity.finish();
  }

  @Override
  public final void onError(LoginError values) {
    ShareLog.log("onError:", "code:" + values.code + ", msg:" + values.message + ", detail:" + values.detail);

    this.activity.finish();
  }

  @Override
  public final void onComplete(JSONObject values) {
    ShareLog.log("onComplete:" + values.names());
    deliverToken(values);
  }
}
