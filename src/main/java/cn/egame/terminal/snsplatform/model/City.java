/*
 * Holds a city id and name read from JSON. Each defaults to an empty string when its key is
 * missing.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class City
{
  private String cityId;
  private String cityName;

  public City(JSONObject json)
  {
    this.cityId = json.optString("cityId", "");
    this.cityName = json.optString("cityName", "");
  }

  public final String getCityId() {
    return this.cityId;
  }

  public final String getCityName() {
    return this.cityName;
  }
}
