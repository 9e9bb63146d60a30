/*
 * Declares the API calls used here: four overloads of a and a method b, all returning boolean.
 */
package com.tencent.mm.sdk.a;

import android.content.Intent;

public abstract interface e
{
  public abstract boolean a();

  public abstract boolean a(Intent intent, f handler);

  public abstract boolean a(a request);

  public abstract boolean a(String appId);

  public abstract boolean b();
}
