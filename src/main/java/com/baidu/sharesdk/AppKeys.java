/*
 * Holds the Sina and QQ app ids in static fields shared across the process; the setters overwrite
 * the placeholder defaults and the getters return the current value.
 */
package com.baidu.sharesdk;

public final class AppKeys
{
  private static String sinaAppId = "YOUR_SINA_APP_ID";
  private static String qqAppId = "YOUR_QQ_APP_ID";

  public static String getSinaAppId()
  {
    return sinaAppId;
  }

  public static void setSinaAppId(String sinaAppId) {
    AppKeys.sinaAppId = sinaAppId;
  }

  public static String getQqAppId() {
    return qqAppId;
  }

  public static void setQqAppId(String qqAppId) {
    AppKeys.qqAppId = qqAppId;
  }
}
