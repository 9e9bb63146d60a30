/*
 * Exchanges SSO parameters for an access token off the main thread, then reports to
 * PlatformSsoCallBackActivity.pendingCallback and closes the activity. doInBackground posts the
 * first Bundle to the token endpoint and keeps any exception in requestError. onPostExecute reads
 * the JSON reply, stores a successful result through AuthStore, and finishes the activity on every
 * path, including the early return.
 */
package com.baidu.sharesdk;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONObject;

final class AuthTask extends AsyncTask
{
  final PlatformSsoCallBackActivity activity;
  private Exception requestError;

  AuthTask(PlatformSsoCallBackActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Returns null when no Bundle is passed or the request throws; in the second case requestError
   * holds the cause for onPostExecute.
   */
  private String requestAccessToken(Bundle[] params) {
    String content = null;
    if ((params != null) && (params.length > 0)) {
      Bundle param = params[0];
      try {
        content = ShareHttpUtil.openUrl(ShareHttpUtil.getApiBaseUrl() + "/social/oauth/2.0/token", "POST", param);
      }
      catch (Exception e) {
        e.printStackTrace();
        this.requestError = e;
      }
    }

    return content;
  }

  @Override
  protected final Object doInBackground(Object[] args)
  {
    return requestAccessToken((Bundle[])args);
  }

  @Override
  protected final void onPostExecute(Object result) {
    String content = (String)result;
    int code = 0;
    String msg = "";
    try
    {
      if ((content == null) && (this.requestError != null)) {
        PlatformSsoCallBackActivity.pendingCallback.onFailure(new SdkException(100, this.requestError.getMessage()));
        return;
      }
      JSONObject json = new JSONObject(content);

      // A reply counts as an error only when both keys are present; a non-numeric error_code
      // throws here and is reported as code 100.
      if ((json.has("error_code")) && (json.has("error_msg"))) {
        code = Integer.parseInt(json.getString("error_code"));
        msg = json.getString("error_msg");
      }
      // A reply with error_code "0" and an empty error_msg is still treated as success.
      if ((code == 0) && ("".equals(msg)))
      {
        Bundle bundle = new Bundle();
        Iterator ite = json.keys();

        while (ite.hasNext()) {
          String key = (String)ite.next();
          bundle.putString(key, json.opt(key).toString());
        }

        new AuthStore(this.activity).saveAuthInfo(bundle);
        PlatformSsoCallBackActivity.pendingCallback.onComplete(bundle);
      }
      else {
        PlatformSsoCallBackActivity.pendingCallback.onFailure(new SdkException(code, msg));
      }
    } catch (Exception e) {
      PlatformSsoCallBackActivity.pendingCallback.onFailure(new SdkException(100, e
        .getMessage()));
    } finally {
      this.activity.finish();
    }
  }
}
