/*
 * Click listener for a feed entry: opens HomeFriendActivity for the entry's user, passing getUId
 * under the "userid" extra and starting it from the owner adapter's context.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class FriendClickListener implements View.OnClickListener
{
    private final MessageItem friend;

    FriendClickListener(DynamicAdapter adapter, MessageItem friend) {
		owner = adapter;
        this.friend = friend;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(owner.context, HomeFriendActivity.class);
        intent.putExtra("userid", friend.getUId());
        owner.context.startActivity(intent);
    }
    final DynamicAdapter owner;
}
