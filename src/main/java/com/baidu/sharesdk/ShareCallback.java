/*
 * Receives the outcome of a request: raw response text, completed values in a Bundle, or an
 * SdkException.
 */
package com.baidu.sharesdk;

import android.os.Bundle;

public abstract interface ShareCallback
{
  public abstract void onResponse(String response);

  public abstract void onComplete(Bundle values);

  public abstract void onFailure(SdkException error);
}
