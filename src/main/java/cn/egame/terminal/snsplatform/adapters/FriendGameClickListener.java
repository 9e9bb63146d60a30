/*
 * Click handler that opens SDKGameDetailsActivity for the game named in a friend's status,
 * starting it from the owning adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.UserProfile2;

final class FriendGameClickListener implements android.view.View.OnClickListener {

    FriendGameClickListener(FriendListAdapter adapter1, UserProfile2 friend1) {

        this.adapter = adapter1;
        friend = friend1;
    }

    public final void onClick(View view) {

        Intent intent = new Intent(this.adapter.context,
                SDKGameDetailsActivity.class);
        // The status source must be a decimal integer string. For example, "1024" is sent as int
        // gid 1024, and any other text makes parseInt throw NumberFormatException.
        intent.putExtra("gid", Integer.parseInt(friend.getStatusSource()));
        this.adapter.context.startActivity(intent);
    }

    final FriendListAdapter adapter;

    private final UserProfile2 friend;
}
