/*
 * Handles a tap on the accept button of a pending friend request row in SysConversationAdapter. It
 * marks the record accepted (status 1), hides the row's buttons and shows the accepted text. It
 * then sends a GET to the confirm-friendship endpoint, and the response goes to an
 * AcceptRequestCallback built with the adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.snsplatform.stats.LogParams;

final class AcceptClickListener implements View.OnClickListener {
	
	final SysConversationAdapter adapter;
	private final SysItemHolder holder;
	private final BaseRecord conversation;
	
	AcceptClickListener(final SysConversationAdapter adapter, final SysItemHolder holder, final BaseRecord conversation) {
		this.adapter = adapter;
		this.holder = holder;
		this.conversation = conversation;
	}

	@Override
	public final void onClick(final View view) {
		// The row and its record are updated before the request, and an error only logs, so the
		// row stays in the accepted state.
		conversation.status = 1;
		holder.buttonsLayout.setVisibility(View.GONE);
		holder.content.setText(R.string.msg_center_accept_add_req);
		// The query joins the access-token parameter, the requester's user id, the message id,
		// isagree 0 and the stats action code 61008. RefuseClickListener builds the same URL with
		// isagree 1 and no action code.
		String confirmUrl = ApiUrls.confirmFriendshipUrl() + SnsApp.getAccessTokenParam() + "&friend_id="
				+ conversation.userId + "&msg_id=" + conversation.msgId + "&isagree=" + 0
				+ LogParams.actionCodeParam(61008);
		Logger.logDebug("ConversationListAdapter", confirmUrl);
		new HttpHelper().get(confirmUrl, new AcceptRequestCallback(adapter));
	}

}
