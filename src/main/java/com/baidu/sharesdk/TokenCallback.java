/*
 * Relays an authorization result from SsoAuthenticator back to the caller's listener for one
 * platform.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

final class TokenCallback
  implements ShareCallback
{
  final ShareCallback listener;
  final String platformType;
  final BaiduShareClient client;
  final ShareContent content;

  TokenCallback(BaiduShareClient client, ShareCallback listener, String platformType)
  {
    this.client = client;
    this.listener = listener;
    this.content = null;
    this.platformType = platformType;
  }

  @Override
  public final void onComplete(Bundle values)
  {
    this.listener.onComplete(values);

    if (this.content != null)
      this.client.share(this.platformType, this.content, this.listener);
  }

  /**
   * Raw responses are dropped instead of being passed to listener.
   */
  @Override
  public final void onResponse(String response)
  {
  }

  @Override
  public final void onFailure(SdkException passedInE)
  {
    this.listener.onFailure(passedInE);
  }
}
