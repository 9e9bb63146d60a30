/*
 * Download button handler for a game row: it acts only when the row's state text equals the
 * state_download string. It then opens the game's download URL through SnsUtils.openUrl, passing
 * 50005 and the game id as strings.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;

final class GameDownloadClickListener implements View.OnClickListener {
    final GameListAdapter adapter;

    GameDownloadClickListener(GameListAdapter adapter, GameViewHolder holder, GameInfo game) {
        this.adapter = adapter;
        this.holder = holder;
        this.game = game;
    }

    private final GameViewHolder holder;
    private final GameInfo game;

    public final void onClick(View v) {
        if (this.holder.stateText.getText().toString().equals(this.adapter.activity.getString(R.string.state_download))) {
            SnsUtils.openUrl(this.game.getDownloadUrl(), String.valueOf(50005), String.valueOf(this.game.getGameId()));
        }
    }
}
