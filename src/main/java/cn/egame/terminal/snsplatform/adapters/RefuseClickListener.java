/*
 * Handles a tap on the refuse button of a pending friend request row in SysConversationAdapter. It
 * marks the record refused (status 2), hides the buttons and shows the refused text. It then sends
 * a confirm-friendship GET whose result goes to a RefuseRequestCallback built with the adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.BaseRecord;

final class RefuseClickListener implements View.OnClickListener {
	
	final SysConversationAdapter adapter;
	private final SysItemHolder holder;
	private final BaseRecord conversation;
	
	RefuseClickListener(final SysConversationAdapter adapter, final SysItemHolder holder, final BaseRecord conversation) {
		this.adapter = adapter;
		this.holder = holder;
		this.conversation = conversation;
	}

	@Override
	public final void onClick(final View view) {
		// The row and its record are updated before the request, and a failure only logs, so the
		// row stays in the refused state.
		conversation.status = 2;
		holder.buttonsLayout.setVisibility(View.GONE);
		holder.content.setText(R.string.msg_center_refuse_add_req);

		// This is the same URL the accept listener builds, but with isagree 1 and no action-code
		// parameter.
		String confirmUrl = ApiUrls.confirmFriendshipUrl() + SnsApp.getAccessTokenParam() + "&friend_id="
				+ conversation.userId + "&msg_id=" + conversation.msgId + "&isagree=" + 1;
		Logger.logDebug("ConversationListAdapter", confirmUrl);
		new HttpHelper().get(confirmUrl, new RefuseRequestCallback(adapter));
	}

}
