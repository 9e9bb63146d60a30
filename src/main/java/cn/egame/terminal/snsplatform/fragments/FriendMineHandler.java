/*
 * Handler for FriendMineFragment messages that acts only on what 0: it sets firstLoad, so the next
 * non-empty result replaces the adapter's items instead of appending, then calls loadFriends.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.os.Handler;
import android.os.Message;

final class FriendMineHandler extends Handler {
    final FriendMineFragment fragment;

    FriendMineHandler(FriendMineFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 0:
            fragment.firstLoad = true;
            fragment.loadFriends();
            break;
        }
    }
}
