/*
 * Applies one page of game messages to MsgGameFragment. It builds the adapter on the first
 * non-empty page and appends later pages to it. The fragment's page field decides whether a
 * failure or an empty result takes over the whole screen or touches only the footer. When a
 * PageInfo is present in params[0], it is checked against the accumulated row count. At the end,
 * the footer is removed and markHasMore is called.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.GameMessageAdapter;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * Handles one page of game messages. page 1 is the first page.
 */
final class MsgGameCallback implements ResultCallback {
    final MsgGameFragment fragment;

    MsgGameCallback(MsgGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList msgList, int errCode, Object... params) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        if (msgList != null) {
            fragment.loadingView.setVisibility(View.GONE);
            if (msgList.isEmpty()) {
                // An empty first page means there is nothing to show. An empty later page only
                // ends paging by removing the footer.
                if (fragment.page == 1) {
                    fragment.noResultView.setVisibility(View.VISIBLE);
                    fragment.noResultText.setText(fragment.getResources().getString(R.string.egame_message_friend_nodata));
                } else {
                    fragment.listView.removeFooterView(fragment.footer.rootView);
                }
                MsgGameFragment.markHasMore(fragment);
            } else {
                if (fragment.adapter == null) {
                    fragment.adapter = new GameMessageAdapter(msgList, fragment.getActivity());
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    // A later page has just arrived, so the footer is hidden before its rows are
                    // appended.
                    fragment.footer.setVisibility(View.GONE);
                    fragment.adapter.appendItems(msgList);
                }
                
                // Without a PageInfo the end check is skipped, and the footer stays in the list.
                if (params != null && params[0] != null) {
                    PageInfo pageInfo = (PageInfo)params[0];
                    if (pageInfo.isEnd(fragment.adapter.getCount())) {
                        fragment.listView.removeFooterView(fragment.footer.rootView);
                        MsgGameFragment.markHasMore(fragment);
                    }
                }
            }
        } else {
            // On failure only page 1 switches to the error view. Later pages keep their rows and
            // offer reload in the footer instead.
            if (fragment.page == 1) {
                fragment.loadingView.setVisibility(View.GONE);
                fragment.noResultView.setVisibility(View.GONE);
                fragment.networkErrorView.setVisibility(View.VISIBLE);
            }
            fragment.footer.showReload();
        }
    }

}
