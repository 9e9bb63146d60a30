/*
 * Handles the reply to the friendship request sent from the add-friend dialog. Errors and results
 * are only logged, and any parsed result also dispatches two messages through HandlerManager.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;

final class HomeMeAddFriendCallback implements JsonObjectListener {
	final HomeMeAddFriendDialogListener addFriendDialog;

	HomeMeAddFriendCallback(HomeMeAddFriendDialogListener addfrienddialoglistener) {
		addFriendDialog = addfrienddialoglistener;
	}

	public final void onError(Exception exception) {
		Logger.logError("HomeMeActivity", exception.getLocalizedMessage());
	}

	public final void onResult(JSONObject jsonobject) {
		Logger.logInfo("HomeMeActivity", jsonobject.toString());
		// Both dispatches happen for every parsed result, because the JSON content is never
		// checked, so a reply that reports failure still sends them.
		HandlerManager.dispatchMessage(1, 0);
		HandlerManager.dispatchMessage(2, 0);
	}
}
