/*
 * Handles taps on the download control of a UserGamesAdapter row. It opens the game's download URL
 * only when the row shows the download state.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.CommonUtils;
import cn.egame.terminal.snsplatform.model.Game;

final class UserGameDownloadListener implements View.OnClickListener {
    final UserGamesAdapter adapter;
    private final UserGameViewHolder holder;
    private final Game game;

    UserGameDownloadListener(UserGamesAdapter adapter, UserGameViewHolder holder, Game game) {
        this.adapter = adapter;
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        // The state is read back from the visible label text. Any label other than
        // R.string.state_download, such as another state, makes the tap do nothing.
        if (this.holder.stateText.getText().toString().equals(this.adapter.activity.getString(R.string.state_download))) {
            CommonUtils.openUrl(this.game.getDownloadUrl(), this.game.getName());
        }
    }
}
