/*
 * Receives the reply to the friend delete request sent by FriendDeleteListener. On failure it logs
 * the error, restores the delete button and shows a network error toast. On success it logs the
 * reply and dispatches two messages.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.R;

final class FriendDeleteCallback implements JsonObjectListener {
    final FriendDeleteListener listener;

    FriendDeleteCallback(FriendDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(Exception e) {
        // The log uses the same "HomeMeActivity" tag as the rest of that screen.
        Logger.logError("HomeMeActivity", e.getLocalizedMessage());
        // The confirmation swapped the buttons at once; a failed request swaps them back.
        listener.activity.deleteFriendButton.setVisibility(View.VISIBLE);
        listener.activity.addFriendButton.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.toast_network_error);
    }

    @Override
    public final void onResult(JSONObject result) {
        Logger.logInfo("HomeMeActivity", result.toString());
        // On success, messages 1 and 2 are dispatched through HandlerManager.
        HandlerManager.dispatchMessage(1, 0);
        HandlerManager.dispatchMessage(2, 0);
    }
}
