/*
 * Opens HomeFriendActivity for the friend whose row was clicked, using the adapter's context and
 * passing the friend's id as the "userid" extra.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;

final class FriendClickListener implements View.OnClickListener {

	private final UserProfile2 friend;

	final FriendListAdapter adapter;
	
	FriendClickListener(FriendListAdapter adapter, UserProfile2 friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
		intent.putExtra("userid", friend.getId());
		adapter.context.startActivity(intent);
	}
}
