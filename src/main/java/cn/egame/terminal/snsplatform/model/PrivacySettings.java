/*
 * Holds three integer privacy flags read from the main object of a settings response.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class PrivacySettings implements Model {
    private int sendMsg, showAge, showLocation;

    public PrivacySettings(JSONObject json) {
        try {
            sendMsg = json.getJSONObject("main").optInt("sendMsg");
            showAge = json.getJSONObject("main").optInt("showAge");
            showLocation = json.getJSONObject("main").optInt("showLocation");
        } catch (Exception e) {
            sendMsg = 0;
            showAge = 0;
            showLocation = 0;
        }
    }

    public int getSendMsg() {
        return sendMsg;
    }

    public int getShowAge() {
        return showAge;
    }

    public int getShowLocation() {
        return showLocation;
    }
}
