package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.http.HttpCallback;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;

final class HomeMeAddFriendCallback implements HttpCallback {
	final HomeMeAddFriendDialogListener addFriendDialog;

	HomeMeAddFriendCallback(HomeMeAddFriendDialogListener addfrienddialoglistener) {
		addFriendDialog = addfrienddialoglistener;
	}

	public final void onError(Exception exception) {
		Logger.error("HomeMeActivity", exception.getLocalizedMessage());
	}

	/**
	 * On success, messages 1 and 2 are sent through HandlerManager. onError only logs.
	 */
	public final void onResult(JSONObject jsonobject) {
		Logger.infoTagged("HomeMeActivity", jsonobject.toString());
		HandlerManager.send(1, 0);
		HandlerManager.send(2, 0);
	}
}
