/*
 * Opens the score card screen for a game row from HomeMeActivity. On another user's page it adds
 * that user's id, and "source" is 1 for the user's own page and 2 otherwise.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.GameItem;

final class DynamicScoreCardListener implements View.OnClickListener {
    private final GameItem dynamic;
    final DynamicAdapter adapter;

    DynamicScoreCardListener(DynamicAdapter adapter, GameItem dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public final void onClick(View v) {
        Intent scoreIntent = new Intent(adapter.activity, SDKGameScoreCard.class);
        scoreIntent.putExtra("gameId", dynamic.getGameId());
        // userId is passed only when the page is not the user's own.
        if (!adapter.activity.isOwnPage()) {
            scoreIntent.putExtra("userId", adapter.activity.userId);
        }
        scoreIntent.putExtra("source", adapter.activity.isOwnPage() ? 1 : 2);
        adapter.activity.startActivity(scoreIntent);
    }
}
