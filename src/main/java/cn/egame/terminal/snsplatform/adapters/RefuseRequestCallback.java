package cn.egame.terminal.snsplatform.adapters;

import org.json.JSONObject;

import cn.egame.terminal.net.ResponseCallback;
import cn.egame.terminal.snsplatform.server.handler.HandlerRegistry;
import cn.egame.terminal.snsplatform.util.Log2;

final class RefuseRequestCallback implements ResponseCallback {
	final SysMessageAdapter adapter;

	RefuseRequestCallback(SysMessageAdapter sysmessageadapter) {
		this.adapter = sysmessageadapter;
	}

	@Override
	public final void onError(Exception exception) {
		Log2.error("ConversationListAdapter", exception.getLocalizedMessage());
	}

	/**
	 * Sends only the last two of the notifications the accept path sends, in the same order; the
	 * body is only logged.
	 */
	@Override
	public final void onSuccess(JSONObject json) {
		Log2.debug("ConversationListAdapter", json.toString());
		HandlerRegistry
				.sendToHandlers(3, 2);
		HandlerRegistry
				.sendToHandlers(1, 1);
	}
}
