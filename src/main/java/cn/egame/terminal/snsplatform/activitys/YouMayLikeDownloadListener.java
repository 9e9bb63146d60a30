/*
 * Opens a game's download URL when its row's download icon is tapped and the row's label shows the
 * not-installed state.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;

final class YouMayLikeDownloadListener implements View.OnClickListener {

	final YouMayLikeAdapter adapter;
	private final GameInfo game;
	private final YouMayLikeViewHolder holder;

	YouMayLikeDownloadListener(YouMayLikeAdapter adapter, YouMayLikeViewHolder holder, GameInfo game) {
		this.adapter = adapter;
		this.holder = holder;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		// The label is read at click time, and only the state_download text passes, so a tap on an
		// installed row does nothing. The fixed 50030 and the game id are passed as strings.
		if (holder.stateText.getText().toString().equals(adapter.activity.getString(R.string.state_download))) {
			SnsUtils.openUrl(game.getDownloadUrl(), String.valueOf(50030), String.valueOf(game.getGameId()));
		}
	}

}
