/*
 * Reads the head_url field from a JSON object. A missing key yields an empty string rather than
 * null.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class Avatar
{
  private String headUrl;

  public Avatar(JSONObject json)
  {
    this.headUrl = json.optString("head_url");
  }

  public final String getHeadUrl() {
    return this.headUrl;
  }
}
