package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.log.Logger;

final class FriendDeleteCallback implements JsonObjectListener {
    final FriendDeleteListener listener;

    FriendDeleteCallback(FriendDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(Exception e) {
        Logger.logError("HomeMeActivity", e.getLocalizedMessage());
    }

    @Override
    public final void onResult(JSONObject result) {
        Logger.logInfo("HomeMeActivity", result.toString());
        // On success, messages 1 and 2 are dispatched through HandlerManager. Errors are only
        // logged.
        HandlerManager.dispatchMessage(1, 0);
        HandlerManager.dispatchMessage(2, 0);
    }
}
