/*
 * Click handler bound to one GameInfo per view. A tap opens the game details screen for that game,
 * putting its id in the "gid" extra and starting from the adapter's activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.GameInfo;

final class RecommendGameItemClickListener implements
		View.OnClickListener {
	private final GameInfo game;
	final RecommendAdapter adapter;
	
	RecommendGameItemClickListener(RecommendAdapter adapter,GameInfo game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity, SDKGameDetailsActivity.class);
		intent.putExtra("gid", this.game.getGameId());
		this.adapter.activity.startActivity(intent);
	}
}
