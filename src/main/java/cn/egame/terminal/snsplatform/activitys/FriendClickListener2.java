/*
 * Opens HomeFriendActivity for the user who posted a chat message. It passes that user's id under
 * the "userid" extra and starts the activity from the avatar listener's activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.ChatMessage;

final class FriendClickListener2 implements View.OnClickListener {
	final AvatarSwitchListener owner;
	private final ChatMessage entry;

	FriendClickListener2(AvatarSwitchListener list, ChatMessage message) {
		owner = list;
		entry = message;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent(owner.activity, HomeFriendActivity.class);
		intent.putExtra("userid", entry.getUserId());
		owner.activity.startActivity(intent);
	}
}
