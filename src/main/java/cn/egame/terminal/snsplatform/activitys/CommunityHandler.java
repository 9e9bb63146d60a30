/*
 * Handler for CommunityActivityGroup that acts only on message 2, loading game data when SnsApp
 * already holds an access token. Other messages are ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.SnsApp;

final class CommunityHandler extends Handler {

    final CommunityActivityGroup group;

    CommunityHandler(CommunityActivityGroup group) {
        this.group = group;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                // Without a token the message is dropped, and nothing is kept for later.
                if (SnsApp.getAccessToken() != null) {
                    group.loadGameData();
                }
                break;
            default:
                break;
        }
    }

}
