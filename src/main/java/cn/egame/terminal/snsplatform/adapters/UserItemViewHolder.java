/*
 * Caches the avatar, nickname, message text and new-flag views of one conversation user row.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserItemViewHolder {
    ImageView avatar;
    TextView nickName;
    TextView messageText;
    View newFlag;
    final ConversationUserAdapter adapter;

    private UserItemViewHolder(ConversationUserAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused; this just forwards to the private constructor.
     */
    UserItemViewHolder(ConversationUserAdapter adapter, byte obj) {
        this(adapter);
    }
}
