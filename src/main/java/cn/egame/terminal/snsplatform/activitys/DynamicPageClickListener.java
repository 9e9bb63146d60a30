/*
 * Click handler for an avatar in the rotating dynamic-message group. It opens HomeFriendActivity
 * for the message's poster, passing the message's user id in the "userid" extra and using the
 * owning listener's activity as context.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class DynamicPageClickListener implements View.OnClickListener {
    private final MessageItem item;
    final DynamicPageAnimationListener owner;

    DynamicPageClickListener(DynamicPageAnimationListener activity, MessageItem messageItem) {
        owner = activity;
        item = messageItem;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(owner.activity, HomeFriendActivity.class);
        intent.putExtra("userid", item.getUId());
        owner.activity.startActivity(intent);
    }
}
