/*
 * Opens HomeFriendActivity for the author of one MessageItem when a view is clicked, passing that
 * item's getUId() as the "userid" extra; the SDKGameDetailsActivity reference is both the intent's
 * context and the activity that launches it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class ActivityUserClickListener implements View.OnClickListener {
    final SDKGameDetailsActivity activity;

    ActivityUserClickListener(SDKGameDetailsActivity activity, MessageItem dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    private final MessageItem dynamic;

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, HomeFriendActivity.class);
        intent.putExtra("userid", this.dynamic.getUId());
        this.activity.startActivity(intent);
    }
}
