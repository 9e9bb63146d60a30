/*
 * Holds one recharge or spending record read from a JSON object, where the type code picks which
 * JSON keys fill the fields.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

/**
 * 充值消费记录
 */
public final class ChargeRecord implements Model {

    String time;
    String money;
    String detail;
    String chargeType;

    /** 充值或消费的时间*/
    public String getTime() {
        return time;
    }

    /** 充值或消费的金额*/
    public String getMoney() {
        return money;
    }

    /** 充值名称或详情*/
    public String getDetail() {
        return detail;
    }

    /**
     * type must be non-null because equals is called on it; "12" reads the charge name into detail
     * and also keeps chargeType, "32" reads detail directly, and any other code leaves every field
     * null.
     */
    public ChargeRecord(JSONObject json, String type) {
        if (type.equals("12")) {
            time = json.optString("time");
            money = json.optString("money");
            chargeType = json.optString("chargeType");
            detail = json.optString("chargeName");
        } else if (type.equals("32")) {
            time = json.optString("time");
            money = json.optString("money");
            detail = json.optString("detail");
        }

    }
}
