/*
 * Holds one webpage URL and writes it to, or reads it from, a bundle under the same key.
 */
package com.tencent.mm.sdk.a;

import android.os.Bundle;

public final class s
  implements r
{
  public String a;

  public s()
  {
  }

  public s(String webpageUrl)
  {
    this.a = webpageUrl;
  }

  @Override
  public final void a(Bundle bundle)
  {
    bundle.putString("_wxwebpageobject_webpageUrl", this.a);
  }

  @Override
  public final boolean a()
  {
    // Valid only when non-null, non-empty and at most 10240 characters; otherwise it logs and
    // returns false.
    if ((this.a != null) && (this.a.length() != 0) && (this.a.length() <= 10240))
      return true;
    com.tencent.mm.sdk.platformtools.c.a("MicroMsg.SDK.WXWebpageObject", "checkArgs fail, webpageUrl is invalid");
    return false;
  }

  @Override
  public final void b(Bundle bundle)
  {
    this.a = bundle.getString("_wxwebpageobject_webpageUrl");
  }
}
