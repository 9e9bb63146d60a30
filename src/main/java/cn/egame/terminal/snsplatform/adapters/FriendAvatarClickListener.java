/*
 * Opens HomeFriendActivity for the record whose avatar was tapped, starting it from the adapter's
 * Activity.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.BaseRecord;

final class FriendAvatarClickListener implements View.OnClickListener {
    final ConversationSystemAdapter adapter;
    private final BaseRecord item;

    FriendAvatarClickListener(ConversationSystemAdapter systemAdapter, BaseRecord user) {
        adapter = systemAdapter;
        item = user;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
        // The id is cast to int before being put in the extra, so the receiving screen must read
        // "userid" as an int.
        intent.putExtra("userid", (int) item.userId);
        adapter.context.startActivity(intent);
    }
}
