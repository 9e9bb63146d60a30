/*
 * Click handler for a whole friend row that opens HomeFriendActivity for that friend. It builds
 * the same Intent as the card listener, so both views lead to one target.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.UserProfile2;

final class FriendRowClickListener implements android.view.View.OnClickListener {

    FriendRowClickListener(FriendListAdapter adapter1, UserProfile2 friend1) {

        this.adapter = adapter1;
        friend = friend1;
    }

    public final void onClick(View view) {

        // The adapter's context is read at click time rather than captured when the listener is
        // built.
        Intent intent = new Intent(this.adapter.context,
                HomeFriendActivity.class);
        intent.putExtra("userid", friend.getId());
        this.adapter.context.startActivity(intent);
    }

    final FriendListAdapter adapter;

    private final UserProfile2 friend;
}
