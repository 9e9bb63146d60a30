/*
 * Fills the friend-message list once a load finishes. It replaces the loading view with the list,
 * a no-data message or the network-error view. Results that arrive after the fragment is detached
 * are dropped.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.UserConversationAdapter;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class MsgFriendCallback implements ResultCallback {
    final MsgFriendFragment fragment;

    MsgFriendCallback(MsgFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList msgList, int errCode, Object... params) {
        // Without this guard, getResources would throw IllegalStateException on a detached
        // fragment.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        if (msgList != null) {
            fragment.loadingView.setVisibility(View.GONE);
            if (msgList.isEmpty()) {
                fragment.noResultView.setVisibility(View.VISIBLE);
                fragment.noResultText.setText(fragment.getResources().getString(R.string.egame_message_friend_nodata));
            } else {
                // Each non-empty result builds a fresh adapter, so this list shows one result set
                // and never appends.
                fragment.adapter = new UserConversationAdapter(msgList, fragment.getActivity());
                fragment.listView.setAdapter(fragment.adapter);
            }
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noResultView.setVisibility(View.GONE);
            fragment.networkErrorView.setVisibility(View.VISIBLE);
        }
    }

}
