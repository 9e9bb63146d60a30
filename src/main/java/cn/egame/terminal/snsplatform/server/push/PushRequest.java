package cn.egame.terminal.snsplatform.server.push;

import android.content.Intent;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;
import cn.egame.terminal.snsplatform.model.PushMessage;
import cn.egame.terminal.snsplatform.model.parser.PushParser;
import cn.egame.terminal.snsplatform.server.account.AccountSession;
import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;
import cn.egame.terminal.snsplatform.util.Log2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRequest implements Runnable {

    private static final String TAG = "PushReq";
    
    private static long pollInterval = 60 * 1000L;

    private int gid;
    
    private boolean running = false;

    public void setGid(int gid) {
        this.gid = gid;
    }

    public PushRequest() {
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
        Log2.info(TAG, "Push started...");
        
        String json = null;
        while (!Thread.currentThread().isInterrupted()) {
            if (ScreenshotPrefs.getPushMessage() != 0) {
                Log2.debug(TAG, "Push is paused in the settings.");
                try {
                    Thread.sleep(60 * 1000);
                    continue;
                } catch (InterruptedException e) {
                    Log2.debug(TAG, "The push task is stop!");
                    break;
                }
            }

            
            int gid = Integer.valueOf(this.gid);
            
            Log2.debug(TAG, "Post push request... for current gid = " + gid + "...");

            StringBuilder pushRequestUrl = new StringBuilder();
            pushRequestUrl.append(ServerUrls.getMessagePushUrl());

            if (!AccountSession.isTokenExpired() && !TextUtils.isEmpty(AccountSession.getAccessToken())) {
                pushRequestUrl.append("access_token=");
                pushRequestUrl.append(AccountSession.getAccessToken());
            }
            if (gid != -1) {
                pushRequestUrl.append("&gid=").append(gid);
                pollInterval = 60 * 1000L;
            } else {
                pollInterval = 120 * 1000L;
            }
            Log2.debug(TAG, "Switch push duration to " + pollInterval + "ms.");

            long timestamp = SnsPrefs.getPushTimestamp(gid);
            if (timestamp != -1) {
                pushRequestUrl.append("&timestamp=").append(timestamp);
            }
            
            json = null;
            try {
                json = HttpUtils.httpGet(pushRequestUrl.toString());
            } catch (Exception e) {
                Log2.error(TAG, e.getLocalizedMessage());
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.optInt("code") == 0) {
                        PushMessage msg = null;
                        ArrayList<PushMessage> messages = (ArrayList<PushMessage>) PushParser.parse(jsonObj.optJSONObject("ext"), gid);
                        for (Iterator<PushMessage> it = messages.iterator(); it.hasNext();) {
                            msg = it.next();
                            Log2.debug(TAG, msg.toString());
                            String newMaintitle = msg.title;
                            if (gid != -1) {
                                Intent intent = new Intent(
                                        "cn.egame.terminal.snsplatform.community.ACTION_PUSH_MSG");
                                intent.putExtra("key_gid", gid);
                                intent.putExtra("key_push_msg", newMaintitle);
                                SnsApp.getContext().sendBroadcast(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log2.debug(TAG, e.getLocalizedMessage());
                }

            }
            try {
                Log2.debug(TAG, "Waiting for next request...");
                Thread.sleep(pollInterval);
            } catch (InterruptedException e) {
                Log2.debug(TAG, "The push task is stop!");
                break;
            }
        }
        running = false;
    }

}
