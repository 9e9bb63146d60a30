/*
 * Opens HomeFriendActivity for the rank entry whose avatar was tapped, passing the entry's id as
 * the "userid" extra and starting it from the owning GameRankAdapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.RankUser;

final class AvatarClickListener implements View.OnClickListener {
	
	final GameRankAdapter adapter;
	private final RankUser entry;
	
	AvatarClickListener(final GameRankAdapter adapter, final RankUser entry){
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
		intent.putExtra("userid", this.entry.getId());
		adapter.context.startActivity(intent);
	}

}
