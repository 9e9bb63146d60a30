/*
 * Opens HomeFriendActivity for a tapped friend in FriendListAdapter, putting the friend's id under
 * the same "userid" extra key that AvatarClickListener and ProfileClickListener use, and starting
 * it from the adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.UserProfile2;

final class HomeFriendClickListener implements View.OnClickListener {
	
	final FriendListAdapter adapter;
	private final UserProfile2 friend;
	
	HomeFriendClickListener(final FriendListAdapter adapter, final UserProfile2 friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
		intent.putExtra("userid", this.friend.getId());
		adapter.context.startActivity(intent);
	}
}
