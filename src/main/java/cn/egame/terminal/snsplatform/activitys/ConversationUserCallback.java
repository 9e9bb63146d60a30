/*
 * Stores the current user's avatar URL from a profile query in draftText. If the message adapter
 * already exists, it also pushes the URL to the adapter and refreshes the messages.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ConversationUserCallback implements ResultCallback {
    final ConversationActivity activity;

    ConversationUserCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList items, int code, Object... args) {
        if (items != null && !items.isEmpty()) {
            UserProfile profile = (UserProfile) items.get(0);
            this.activity.draftText = profile.getAvatarUrl();
            // When the adapter is not built yet, ConversationAdapterSetup picks up the stored URL
            // instead.
            if (this.activity.adapter != null) {
                this.activity.adapter.setSelfAvatar(this.activity.draftText);
                this.activity.refreshMessages();
            }
        }
    }
}
