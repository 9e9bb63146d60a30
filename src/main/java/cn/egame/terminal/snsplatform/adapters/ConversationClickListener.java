/*
 * Opens ConversationActivity for a tapped user conversation row, then marks the record read and
 * refreshes the UserConversationAdapter before the activity starts.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.ConversationActivity;
import cn.egame.terminal.snsplatform.model.BaseRecord;

final class ConversationClickListener implements View.OnClickListener {
	
	final UserConversationAdapter adapter;
	private final BaseRecord conversation;
	
	ConversationClickListener(final UserConversationAdapter adapter, final BaseRecord conversation){
		this.adapter = adapter;
		this.conversation = conversation;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(adapter.context, ConversationActivity.class);
		// Status is read here before it is set to 1 below, so the unread flag passed to the
		// activity is the state at tap time, and status 0 means unread.
		intent.putExtras(ConversationActivity.createArguments(conversation.userId,
				(conversation.status == 0), conversation.nickName, conversation.getAvatarUrl()));
		// mark the conversation as read
		conversation.status = 1;
		adapter.notifyDataSetChanged();
		adapter.context.startActivity(intent);
	}

}
