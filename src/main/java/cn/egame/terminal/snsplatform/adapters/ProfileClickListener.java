/*
 * Opens HomeFriendActivity when the avatar of a system-message row in SysConversationAdapter is
 * tapped, passing the record's user id as the "userid" extra.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.BaseRecord;

final class ProfileClickListener implements View.OnClickListener {
	
	final SysConversationAdapter adapter;
	private final BaseRecord conversation;
	
	ProfileClickListener(final SysConversationAdapter adapter, final BaseRecord conversation){
		this.adapter = adapter;
		this.conversation = conversation;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
		// The cast makes the extra an int, whatever the declared width of userId.
		intent.putExtra("userid", (int) conversation.userId);
		adapter.context.startActivity(intent);
	}

}
