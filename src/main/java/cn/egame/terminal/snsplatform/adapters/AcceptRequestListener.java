/*
 * Click handler for the accept button of a pending friend request row. It marks the row and its
 * record as accepted, then sends a GET to the confirm-friendship URL, and the reply goes to
 * AcceptRequestCallback.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.log.Logger;

final class AcceptRequestListener implements View.OnClickListener {
	final SysMessageAdapter adapter;
	private final SysItemHolder holder;
	private final BaseRecord item;

	AcceptRequestListener(SysMessageAdapter sysmessageadapter,
			SysItemHolder sysitemholder, BaseRecord sysmessage) {
		this.adapter = sysmessageadapter;
		this.holder = sysitemholder;
		this.item = sysmessage;
	}

	@Override
	public final void onClick(View view) {
		// The row switches to its accepted look before the request is sent; the
		// callback's error path only logs, so this state is never reverted.
		holder.buttonsLayout.setVisibility(View.GONE);
		holder.content.setText(R.string.msg_center_accept_add_req);
		// Status 1 is the value SysMessageAdapter.getView reads on a later bind to show the
		// accepted text without buttons.
		item.status = 1;
		// Accept sends isagree=0 plus the 61008 action code, while RefuseRequestListener sends
		// isagree=1 with no action code.
		String url = new StringBuilder(String.valueOf(
				ServerUrls.confirmFriendshipUrl())).append(
				SnsApp.getAccessTokenParam()).append("&friend_id=")
				.append(item.userId).append("&msg_id=").append(item.msgId)
				.append("&isagree=0").append(LogParams.actionCodeParam(61008)).toString();
		Logger.logInfo("ConversationListAdapter", url);
		new HttpHelper().get(url, new AcceptRequestCallback(adapter));
	}
}
