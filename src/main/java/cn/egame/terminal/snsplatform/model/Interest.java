/*
 * Wraps one interest entry from JSON; each of the three fields falls back to an empty string when
 * its key is missing, so the constructor never stores null.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class Interest {
    private String interest;
    private String interestId;
    private String interestType;

    public Interest(JSONObject json) {
        interest = json.optString("interest", "");
        interestId = json.optString("interestId", "");
        interestType = json.optString("interestType", "");
    }

    public String getInterest() {
        return interest;
    }

    public String getInterestId() {
        return interestId;
    }
}
