/*
 * Opens SDKGameDetailsActivity for one game when its row in UserGamesAdapter is clicked, starting
 * it from the adapter's activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.Game;

final class UserGameClickListener implements View.OnClickListener {
    final UserGamesAdapter adapter;
    private final Game game;

    UserGameClickListener(UserGamesAdapter adapter, Game game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, SDKGameDetailsActivity.class);
        // The game id is passed under the "gid" extra.
        intent.putExtra("gid", this.game.getGameId());
        this.adapter.activity.startActivity(intent);
    }
}
