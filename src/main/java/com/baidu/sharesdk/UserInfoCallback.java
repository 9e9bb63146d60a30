/*
 * Wraps the caller's listener for user-info requests: raw response text and failures pass straight
 * through, and onComplete is ignored.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

final class UserInfoCallback
  implements ShareCallback
{
  final ShareCallback listener;
  final BaiduShareClient client;

  UserInfoCallback(BaiduShareClient client, ShareCallback listener)
  {
    this.client = client;
    this.listener = listener;
  }

  @Override
  public final void onResponse(String response)
  {
    this.listener.onResponse(response);
  }

  @Override
  public final void onComplete(Bundle values)
  {
  }

  @Override
  public final void onFailure(SdkException passedInE)
  {
    this.listener.onFailure(passedInE);
  }
}
