/*
 * Long-press handler for conversation user rows that returns false, so the press is not consumed
 * and can still be handled elsewhere.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

final class UserItemLongClickListener implements View.OnLongClickListener {
    final ConversationUserAdapter adapter;

    UserItemLongClickListener(ConversationUserAdapter userAdapter) {
        adapter = userAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
