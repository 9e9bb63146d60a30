/*
 * Shows a bound account's user name in brackets next to its platform's label; for example, the
 * username bob is shown as (bob).
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

final class UserNameUpdateTask implements Runnable {

    final ShareUserInfoListener listener;
    private final String platformId;
    private final JSONObject obj;

    UserNameUpdateTask(ShareUserInfoListener listener, String platformId, JSONObject obj) {
        this.listener = listener;
        this.platformId = platformId;
        this.obj = obj;
    }

    @Override
    public void run() {
        // Only sinaweibo and qqweibo have labels, so any other id changes nothing. A missing
        // username key gives an empty string, which shows as ().
        if (platformId.equals("sinaweibo")) {
            listener.activity.sinaStatusText.setText("(" + obj.optString("username") + ")");
        } else if (platformId.equals("qqweibo")) {
            listener.activity.qqStatusText.setText("(" + obj.optString("username") + ")");
        }
    }

}
