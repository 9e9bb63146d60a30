/*
 * Writes the bound account's username in parentheses into the label for its platform, "sinaweibo"
 * or "qqweibo"; any other platform name changes nothing. optString yields an empty string when
 * "username" is missing, so the label then reads "()".
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

final class ShowUsernameRunnable implements Runnable {

    final BindAccountUserInfoListener parent;

    private final String platform;

    private final JSONObject response;

    ShowUsernameRunnable(BindAccountUserInfoListener parent, String platform, JSONObject response) {
        this.parent = parent;
        this.platform = platform;
        this.response = response;
    }

    @Override
    public void run() {
        if (platform.equals("sinaweibo")) {
            parent.activity.sinaAccountText.setText("(" + response.optString("username") + ")");
        } else if (platform.equals("qqweibo")) {
            parent.activity.qqAccountText.setText("(" + response.optString("username") + ")");
        }
    }

}
