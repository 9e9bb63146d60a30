/*
 * Handles the reply to the refuse-friend request sent by RefuseRequestListener. Errors are only
 * logged. A successful JSON reply is logged and followed by two HandlerManager messages, (3,2)
 * then (1,1).
 */
package cn.egame.terminal.snsplatform.adapters;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.log.Logger;

final class RefuseRequestCallback implements JsonObjectListener {
	final android.widget.BaseAdapter adapter;

	RefuseRequestCallback(android.widget.BaseAdapter sysmessageadapter) {
		this.adapter = sysmessageadapter;
	}

	@Override
	public final void onError(Exception exception) {
		Logger.logError("ConversationListAdapter", exception.getLocalizedMessage());
	}

	@Override
	public final void onResult(JSONObject json) {
		Logger.logDebug("ConversationListAdapter", json.toString());
		// AcceptRequestCallback sends these two messages as well, after (2,0) and (1,0).
		HandlerManager
				.dispatchMessage(3, 2);
		HandlerManager
				.dispatchMessage(1, 1);
	}
}
