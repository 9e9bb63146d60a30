/*
 * Click handler that opens HomeFriendActivity for the author of a dynamic entry, putting its
 * getUId value in the "userid" extra and starting it from the owning DynamicListAdapter's
 * activity.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.MessageItem;

final class DynamicFriendClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener serves exactly one row item.
     */
    private final MessageItem dynamic;

    final DynamicListAdapter adapter;

    DynamicFriendClickListener(DynamicListAdapter adapter, MessageItem dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, HomeFriendActivity.class);
        intent.putExtra("userid", dynamic.getUId());
        adapter.activity.startActivity(intent);
    }
}
