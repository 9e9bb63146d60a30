/*
 * Holds a province id and name from JSON, plus an optional list of cities supplied by the caller.
 */
package cn.egame.terminal.snsplatform.model;

import java.util.List;

import org.json.JSONObject;

public final class Province {
    private String provinceId;
    private String provinceName;

    private List cities;

    /**
     * Leaves cities null, so getCities returns null for provinces built this way.
     */
    public Province(JSONObject json) {
        provinceId = json.optString("provinceId", "");
        provinceName = json.optString("provinceName", "");
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getCities.
     */
    public Province(JSONObject json, List cities) {
        provinceId = json.optString("provinceId", "");
        provinceName = json.optString("provinceName", "");
        this.cities = cities;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List getCities() {
        return cities;
    }
}
