package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.FriendInfo;

/**
 * Opens the game details screen for the game named in the friend's status.
 */
final class GameClickListener implements View.OnClickListener
{
    final FriendListAdapter adapter;
    private final FriendInfo friend;

    GameClickListener(FriendListAdapter adapter, FriendInfo friend)
    {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.adapter.context, SDKGameDetailsActivity.class);
        // getStatusSource must hold a decimal int. Null or other text throws NumberFormatException
        // before the activity starts.
        int id = Integer.parseInt(this.friend.getStatusSource());
        intent.putExtra("gid", id);
        this.adapter.context.startActivity(intent);
    }
}
