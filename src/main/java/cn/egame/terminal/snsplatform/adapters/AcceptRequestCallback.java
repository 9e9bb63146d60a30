/*
 * Handles the reply to the accept-friend request sent by AcceptRequestListener. On error it only
 * logs the message. On success it logs the JSON and dispatches four HandlerManager messages in a
 * fixed order.
 */
package cn.egame.terminal.snsplatform.adapters;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.log.Logger;

final class AcceptRequestCallback implements JsonObjectListener {
	final android.widget.BaseAdapter adapter;

	AcceptRequestCallback(android.widget.BaseAdapter sysmessageadapter) {
		this.adapter = sysmessageadapter;
	}

	@Override
	public final void onError(Exception exception) {
		Logger.logError("ConversationListAdapter", exception.getLocalizedMessage());
	}

	@Override
	public final void onResult(JSONObject json) {
		Logger.logDebug("ConversationListAdapter", json.toString());
		// The last two messages, (3,2) then (1,1), are the same pair RefuseRequestCallback sends.
		HandlerManager.dispatchMessage(2, 0);
		HandlerManager.dispatchMessage(1, 0);
		HandlerManager.dispatchMessage(3, 2);
		HandlerManager.dispatchMessage(1, 1);
	}
}
