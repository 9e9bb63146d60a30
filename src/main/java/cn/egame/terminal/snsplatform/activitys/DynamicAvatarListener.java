/*
 * Opens the game detail screen for a game row, passing the game id as "gid" and starting it from
 * the HomeMeActivity held by the adapter.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.GameItem;

/**
 * Attached to the avatar of each game row in DynamicAdapter.
 */
final class DynamicAvatarListener implements View.OnClickListener {
    private final GameItem dynamic;
    final DynamicAdapter adapter;

    DynamicAvatarListener(DynamicAdapter adapter, GameItem dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SDKGameDetailsActivity.class);
        intent.putExtra("gid", dynamic.getGameId());
        adapter.activity.startActivity(intent);
    }
}
