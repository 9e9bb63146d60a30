/*
 * Download button handler for one game row. It acts only while the row's state text equals the
 * state_download string. It then opens the game's download URL with a source code and the game id.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;

final class UserGameDownloadClickListener implements View.OnClickListener {

	final UserGamesAdapter adapter;
	private final GameInfo game;
	private final UserGameViewHolder holder;

	UserGameDownloadClickListener(UserGamesAdapter adapter, UserGameViewHolder holder, GameInfo game) {
		this.adapter = adapter;
		this.holder = holder;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		if (holder.stateText.getText().toString().equals(adapter.activity.getString(R.string.state_download))) {
			// The code is 50016 when the list belongs to the user themselves and 50019 otherwise.
			SnsUtils.openUrl(game.getDownloadUrl(), String.valueOf(adapter.activity.isSelfUser ? 50016 : 50019), String.valueOf(game.getGameId()));
		}
	}

}
