/*
 * Opens SDKGameDetailsActivity for a friend's current game, passing the friend's status source as
 * the integer extra gid.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.UserProfile2;

final class GameClickListener implements View.OnClickListener
{
    final FriendListAdapter adapter;
    private final UserProfile2 friend;

    GameClickListener(FriendListAdapter adapter, UserProfile2 friend)
    {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.adapter.context, SDKGameDetailsActivity.class);
        // Integer.parseInt throws NumberFormatException when the source is null or not a decimal
        // integer: "1024" parses, but "" does not.
        int id = Integer.parseInt(this.friend.getStatusSource());
        intent.putExtra("gid", id);
        this.adapter.context.startActivity(intent);
    }
}
