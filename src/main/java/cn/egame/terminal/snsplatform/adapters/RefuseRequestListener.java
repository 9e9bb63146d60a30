/*
 * Click handler for the refuse button of a pending friend request row. It hides the buttons, shows
 * the refused text, sets the record's status to 2 and sends a GET to the confirm-friendship URL.
 * The reply goes to RefuseRequestCallback.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.snsplatform.log.Logger;

final class RefuseRequestListener implements View.OnClickListener {
	final SysMessageAdapter adapter;
	private final SysItemHolder holder;
	private final BaseRecord item;

	RefuseRequestListener(SysMessageAdapter sysmessageadapter,
			SysItemHolder sysitemholder, BaseRecord sysmessage) {
		this.adapter = sysmessageadapter;
		this.holder = sysitemholder;
		this.item = sysmessage;
	}

	@Override
	public final void onClick(View view) {
		// The row shows the refused text before the request is sent; an error is
		// only logged, so this state stays.
		holder.buttonsLayout.setVisibility(View.GONE);
		holder.content.setText(R.string.msg_center_refuse_add_req);
		// Status 2 makes SysMessageAdapter.getView show the refused text on later binds.
		item.status = 2;
		// Differs from the accept URL only by isagree=1 and the absence of an action code
		// parameter.
		String url = new StringBuilder(String.valueOf(
				ServerUrls.confirmFriendshipUrl()))
				.append(SnsApp.getAccessTokenParam()).append("&friend_id=")
				.append(item.userId).append("&msg_id=").append(item.msgId)
				.append("&isagree=1").toString();
		Logger.logInfo("ConversationListAdapter", url);
		new HttpHelper().get(url, new RefuseRequestCallback(adapter));
	}
}
