package cn.egame.terminal.snsplatform.adapters;

import org.json.JSONObject;

import cn.egame.terminal.net.ResponseCallback;
import cn.egame.terminal.snsplatform.server.handler.HandlerRegistry;
import cn.egame.terminal.snsplatform.util.Log2;

final class AcceptRequestCallback implements ResponseCallback {
	final SysMessageAdapter adapter;

	AcceptRequestCallback(SysMessageAdapter sysmessageadapter) {
		this.adapter = sysmessageadapter;
	}

	/**
	 * Errors are only logged.
	 */
	@Override
	public final void onError(Exception exception) {
		Log2.error("ConversationListAdapter", exception.getLocalizedMessage());
	}

	/**
	 * Success only logs the body and sends four handler notifications in this fixed order; the
	 * response content is not inspected.
	 */
	@Override
	public final void onSuccess(JSONObject json) {
		Log2.debug("ConversationListAdapter", json.toString());
		HandlerRegistry.sendToHandlers(2, 0);
		HandlerRegistry.sendToHandlers(1, 0);
		HandlerRegistry.sendToHandlers(3, 2);
		HandlerRegistry.sendToHandlers(1, 1);
	}
}
