/*
 * Takes the result of a user lookup for ConversationActivity and uses the first UserDetail's head
 * URL as the activity's own avatar in its message list.
 */
package cn.egame.terminal.snsplatform.activitys;

import java.util.ArrayList;

import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.task.ResultCallback;

final class ConversationListCallback implements ResultCallback {
    final ConversationActivity activity;

    ConversationListCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList data, int responseCode, Object... with) {
        if (data != null && !data.isEmpty()) {
            UserDetail userDetail = (UserDetail) data.get(0);
            activity.extraText = userDetail.getHeadUrl();
            // extraText is set even when no adapter exists yet; only the adapter update and the
            // list refresh are skipped.
            if (activity.messageAdapter != null) {
                activity.messageAdapter.setMyAvatarUrl(activity.extraText);
                activity.refreshMessageList();
            }
        }
    }
}
