/*
 * Handles the Sina Weibo SSO outcome for PlatformSsoCallBackActivity. Failures and errors go to
 * the pending callback as code 100, a cancel only closes the activity, and a completed login
 * passes its access_token and uid to deliverAuthResult as sinaweibo.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

import com.baidu.sharesdk.c.SsoListener;

final class SinaAuthListener
  implements SsoListener
{
  final PlatformSsoCallBackActivity activity;

  SinaAuthListener(PlatformSsoCallBackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailure(String msg) {
    PlatformSsoCallBackActivity.pendingCallback.onFailure(new SdkException(100, msg));
    this.activity.finish();
  }

  @Override
  public final void onError(String msg) {
    PlatformSsoCallBackActivity.pendingCallback.onFailure(new SdkException(100, msg));
    this.activity.finish();
  }

  @Override
  public final void onCancel() {
    this.activity.finish();
  }

  @Override
  public final void onComplete(Bundle values) {
    ShareLog.log("onComplete:" + values.keySet());
    // A key missing from the Bundle comes back as null and is passed on as null.
    String access_token = values.getString("access_token");
    String uid = values.getString("uid");
    PlatformSsoCallBackActivity.deliverAuthResult(this.activity, access_token, uid, "sinaweibo");
  }
}
