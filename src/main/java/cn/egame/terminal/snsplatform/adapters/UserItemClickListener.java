/*
 * Opens ConversationActivity for the tapped friend and sets the entry's state to 1. The arguments
 * are built before the state changes, so the boolean passed in is true only if the entry was in
 * state 0 when tapped. notifyDataSetChanged then redraws the list with the new state before the
 * screen starts.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.ConversationActivity;
import cn.egame.terminal.snsplatform.model.FriendUser;

final class UserItemClickListener implements View.OnClickListener {
    final ConversationUserAdapter adapter;
    private final FriendUser item;

    UserItemClickListener(ConversationUserAdapter userAdapter, FriendUser user) {
        adapter = userAdapter;
        item = user;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ConversationActivity.class);
        Bundle bundle = ConversationActivity.createArguments(item.friendId, item.state == 0, item.nickName, item.getAvatarUrl());
        intent.putExtras(bundle);
        item.state = 1;
        adapter.notifyDataSetChanged();
        adapter.activity.startActivity(intent);
    }
}
