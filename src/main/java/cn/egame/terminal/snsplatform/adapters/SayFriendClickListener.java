/*
 * Avatar click handler that GameMessageAdapter creates anew on each bind of a countA 504 row; it
 * launches HomeFriendActivity through the adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.AppRecord;

/**
 * Opens the recommending friend's home screen, passing traffic.senderId as "userid"; traffic must be
 * non-null.
 */
final class SayFriendClickListener implements View.OnClickListener{
    /**
     * The record is kept whole, and its traffic is read only when the click happens, not at
     * construction.
     */
    private final AppRecord message;

    final GameMessageAdapter adapter;

    SayFriendClickListener(GameMessageAdapter adapter, AppRecord message) {
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
        intent.putExtra("userid", message.traffic.senderId);
        adapter.context.startActivity(intent);
    }
}
