package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.GameRecord;

/**
 * Opens details for one now-playing game icon. The game id must parse as an int, otherwise
 * parseInt throws NumberFormatException.
 */
final class GameItemClickListener implements android.view.View.OnClickListener {

    GameItemClickListener(FriendListAdapter adapter1, GameRecord model) {

        this.adapter = adapter1;
        game = model;
    }

    public final void onClick(View view) {

        Intent intent = new Intent(this.adapter.context,
                SDKGameDetailsActivity.class);
        intent.putExtra("gid", Integer.parseInt(game.getGameId()));
        this.adapter.context.startActivity(intent);
    }

    final FriendListAdapter adapter;

    private final GameRecord game;
}
