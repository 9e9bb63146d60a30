/*
 * Polls the push server for messages for one game id and rebroadcasts them inside the app. Each
 * pass first checks the pause setting in ScreenshotPrefs. It then builds the request URL from
 * ServerUrls, the SnsApp token while SnsPrefs says it is valid, and the gid with its saved
 * timestamp. It performs a blocking HTTP GET and parses a code-0 reply with PushParser. The loop
 * ends only on a thread interrupt, normally from PushThreadPool, and the running flag is true only
 * while run is in progress.
 */
package cn.egame.terminal.snsplatform.server.push;

import android.content.Intent;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;
import cn.egame.terminal.snsplatform.model.PushMessage;
import cn.egame.terminal.snsplatform.model.parser.PushParser;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;
import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRequest implements Runnable {

    private static final String TAG = "PushReq";
    
    /**
     * Static, so every instance shares this value and overwrites it on each pass.
     */
    private static long pollInterval = 60 * 1000L;

    private int gid;
    
    private boolean running = false;

    public void setGid(int gid) {
        this.gid = gid;
    }

    public PushRequest() {
        // Starts from the gid last saved with SnsPrefs.setPushGid, or -1 if none is saved.
        this(SnsPrefs.getPushGid());
    }

    private PushRequest(int gid) {
        this.gid = gid;
    }

    public boolean isRunning() {
        return running;
    }
    
    @Override
    public void run() {
        running = true;
        Logger.logInfo(TAG, "Push started...");
        
        String json = null;
        while (!Thread.currentThread().isInterrupted()) {
            // Any non-zero value pauses the loop, which then rechecks every minute without making
            // a request.
            if (ScreenshotPrefs.getPushMessage() != 0) {
                Logger.logDebug(TAG, "Push is paused in the settings.");
                try {
                    Thread.sleep(60 * 1000);
                    continue;
                } catch (InterruptedException e) {
                    Logger.logDebug(TAG, "The push task is stop!");
                    break;
                }
            }

            
            // Read once per pass so the URL, the timestamp lookup and the broadcasts all use one
            // gid, even if setGid changes the field meanwhile.
            int gid = Integer.valueOf(this.gid);
            
            Logger.logDebug(TAG, "Post push request... for current gid = " + gid + "...");

            StringBuilder pushRequestUrl = new StringBuilder();
            pushRequestUrl.append(ServerUrls.getMessagePushUrl());

            // The token is added only while the stored expiry has not passed and a non-empty token
            // is available.
            if (SnsPrefs.isTokenValid() && !TextUtils.isEmpty(SnsApp.getAccessToken())) {
                pushRequestUrl.append("access_token=");
                pushRequestUrl.append(SnsApp.getAccessToken());
            }
            // With a gid the server is polled every 60 s; without one, every 120 s.
            if (gid != -1) {
                pushRequestUrl.append("&gid=").append(gid);
                pollInterval = 60 * 1000L;
            } else {
                pollInterval = 120 * 1000L;
            }
            Logger.logDebug(TAG, "Switch push duration to " + pollInterval + "ms.");

            long timestamp = SnsPrefs.getPushTimestamp(gid);
            if (timestamp != -1) {
                pushRequestUrl.append("&timestamp=").append(timestamp);
            }
            
            json = null;
            // A network failure is logged and leaves json null, so the pass skips parsing but
            // still waits the full poll interval.
            try {
                json = HttpUtils.httpGet(pushRequestUrl.toString());
            } catch (Exception e) {
                Logger.logError(TAG, e.getLocalizedMessage());
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // optInt reads a missing code field as 0, so such a reply is treated as
                    // success.
                    if (jsonObj.optInt("code") == 0) {
                        PushMessage msg = null;
                        ArrayList<PushMessage> messages = (ArrayList<PushMessage>) PushParser.parsePushMessages(jsonObj.optJSONObject("ext"), gid);
                        for (Iterator<PushMessage> it = messages.iterator(); it.hasNext();) {
                            msg = it.next();
                            Logger.logDebug(TAG, msg.toString());
                            String newMaintitle = msg.content;
                            // Without a gid, messages are parsed and logged but nothing is
                            // broadcast.
                            if (gid != -1) {
                                Intent intent = new Intent(
                                        "cn.egame.terminal.snsplatform.community.ACTION_PUSH_MSG");
                                intent.putExtra("key_gid", gid);
                                intent.putExtra("key_push_msg", newMaintitle);
                                SnsApp.getInstance().sendBroadcast(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.logDebug(TAG, e.getLocalizedMessage());
                }

            }
            try {
                Logger.logDebug(TAG, "Waiting for next request...");
                // An interrupt during this sleep, or during the pause sleep, ends the loop and
                // clears the running flag.
                Thread.sleep(pollInterval);
            } catch (InterruptedException e) {
                Logger.logDebug(TAG, "The push task is stop!");
                break;
            }
        }
        running = false;
    }

}
