/*
 * Click handler for a now-playing game icon in the friend list. It sends the record's game id as
 * "gid" to SDKGameDetailsActivity, started from the adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.GameRecord;

/**
 * Opens details for one now-playing game icon.
 */
final class GameItemClickListener implements android.view.View.OnClickListener {

    GameItemClickListener(FriendListAdapter adapter1, GameRecord model) {

        this.adapter = adapter1;
        game = model;
    }

    public final void onClick(View view) {

        Intent intent = new Intent(this.adapter.context,
                SDKGameDetailsActivity.class);
        // gameId is passed as stored, with no string parsing, unlike the status-based game
        // listener.
        intent.putExtra("gid", game.gameId);
        this.adapter.context.startActivity(intent);
    }

    final FriendListAdapter adapter;

    private final GameRecord game;
}
