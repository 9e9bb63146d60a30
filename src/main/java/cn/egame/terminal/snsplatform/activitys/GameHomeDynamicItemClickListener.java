/*
 * Click handler for an avatar in the dynamic-message rows built by GameHomeDynamicListCallback. It
 * starts HomeFriendActivity from that callback's activity, with the message's user id in the
 * "userid" extra.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class GameHomeDynamicItemClickListener implements View.OnClickListener {
    private final MessageItem item;
    final GameHomeDynamicListCallback owner;

    GameHomeDynamicItemClickListener(GameHomeDynamicListCallback owner, MessageItem messageItem) {
        this.owner = owner;
        item = messageItem;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(owner.activity, HomeFriendActivity.class);
        intent.putExtra("userid", item.getUId());
        owner.activity.startActivity(intent);
    }
}
