/*
 * Runs one social API call on the BaiduShareClient thread pool and reports to its listener on that
 * pool thread. Uploads go to the address plus /upload, and other calls use the given HTTP method.
 * The reply is then checked for an error_code and error_msg pair.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareRequestTask
  implements Runnable
{
  final String url;
  final ShareCallback listener;
  final boolean upload;
  final Bundle params;
  final String method;
  final BaiduShareClient client;

  ShareRequestTask(BaiduShareClient client, boolean upload, String url, Bundle params, String method, ShareCallback listener)
  {
    this.client = client;
    this.upload = upload;
    this.url = url;
    this.params = params;
    this.method = method;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    try
    {
      String response = "";

      if (this.upload)
        response = ShareHttpUtil.uploadPicture(this.url + "/upload", this.params);
      else {
        response = ShareHttpUtil.openUrl(this.url, this.method, this.params);
      }
      int code = 0;
      String msg = "";
      try
      {
        JSONObject json = new JSONObject(response);

        if ((json.has("error_code")) && (json.has("error_msg"))) {
          code = Integer.parseInt(json.getString("error_code"));
          msg = json.getString("error_msg");
        }
      }
      catch (JSONException e) {
      }
      // Fails when either field signals an error, so error_code 0 with a non-empty message still
      // fails.
      if ((code != 0) || (!"".equals(msg)))
      {
        this.listener.onFailure(new SdkException(code, msg));
      }
      else this.listener.onResponse(response);
    }
    catch (SdkException e) {
      this.listener.onFailure(e);
    }
  }
}
