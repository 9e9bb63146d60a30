/*
 * Click handler for a conversation row. It opens ConversationActivity with the record's user id,
 * nickname and avatar URL, and marks the record as read.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.ConversationActivity;
import cn.egame.terminal.snsplatform.model.BaseRecord;

final class OpenConversationListener implements View.OnClickListener {
	final UserConversationAdapter adapter;
	private final BaseRecord item;

	OpenConversationListener(UserConversationAdapter userconversationadapter,
			BaseRecord sysmessage) {
		this.adapter = userconversationadapter;
		this.item = sysmessage;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ConversationActivity.class);
		// The unread flag is taken from status == 0 before status is set to 1; reversing these two
		// steps would always pass false.
		intent.putExtras(ConversationActivity.createArguments(
				item.userId, item.status == 0, item.nickname,
				item.getAvatarUrl()));
		item.status = 1;
		// Redrawing here makes the row show its read state before the new screen starts.
		adapter.notifyDataSetChanged();
		adapter.activity.startActivity(intent);
		return;
	}
}
