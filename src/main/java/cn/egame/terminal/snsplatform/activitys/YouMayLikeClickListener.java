/*
 * Opens SDKGameDetailsActivity for one game when its row in YouMayLikeAdapter is clicked, starting
 * it from the adapter's activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.Game;

final class YouMayLikeClickListener implements View.OnClickListener {
    final YouMayLikeAdapter adapter;
    private final Game game;

    YouMayLikeClickListener(YouMayLikeAdapter adapter, Game game) {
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
