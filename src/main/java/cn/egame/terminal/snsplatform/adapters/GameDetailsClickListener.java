/*
 * Opens SDKGameDetailsActivity for one game when its row view is clicked, using the context held
 * by the owning FriendListAdapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;

/**
 * 跳转到游戏详情页
 *
 */
final class GameDetailsClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    private final GameInfo game;

    GameDetailsClickListener(FriendListAdapter adapter2, GameInfo game2) {
        this.adapter = adapter2;
        this.game = game2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, SDKGameDetailsActivity.class);
        // The game id travels under the "gid" extra key.
        intent.putExtra("gid", this.game.getGameId());
        this.adapter.context.startActivity(intent);
    }
}
