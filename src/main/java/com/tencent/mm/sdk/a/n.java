/*
 * Every call returns a new o; the static field is set but not returned.
 */
package com.tencent.mm.sdk.a;

import android.content.Context;

public final class n
{
  private static n a = null;

  private n()
  {
  }

  public static e a(Context context, String appId)
  {
    if (a == null)
      a = new n();
    return new o(context, appId);
  }
}
