/*
 * Click handler for one avatar in the rotating dynamics area: it reaches SDKGameDetailsActivity
 * through the owning DynamicListCallback and opens HomeFriendActivity with the item's getUId() as
 * the "userid" extra.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class DynamicItemClickListener implements View.OnClickListener {
    final DynamicListCallback owner;

    DynamicItemClickListener(DynamicListCallback owner, MessageItem dynamic) {
        this.owner = owner;
        this.dynamic = dynamic;
    }

    private final MessageItem dynamic;

    public final void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, HomeFriendActivity.class);
        intent.putExtra("userid", this.dynamic.getUId());
        this.owner.activity.startActivity(intent);
    }
}
