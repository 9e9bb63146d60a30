/*
 * Row click handler for one game in a user's list. A tap opens the game details screen with the
 * game id in the "gid" extra, the same extra RecommendGameItemClickListener sends.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.GameInfo;

final class UserGameItemClickListener implements View.OnClickListener {

	private final GameInfo game;
	final UserGamesAdapter adapter;

	UserGameItemClickListener(UserGamesAdapter adapter, GameInfo game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(adapter.activity, SDKGameDetailsActivity.class);
		intent.putExtra("gid", this.game.getGameId());
		adapter.activity.startActivity(intent);
	}

}
