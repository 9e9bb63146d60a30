/*
 * Requests the next page of game messages when scrolling stops on the last row. While hasMore is
 * set it only logs. Otherwise, if the last position is visible and the footer is not shown, it
 * calls clearLoadTask, increments page and calls loadMessages.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class MsgGameScrollListener implements AbsListView.OnScrollListener {
    final MsgGameFragment fragment;

    MsgGameScrollListener(MsgGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.hasMore) {
            Logger.logDebug("view", "is last page");
        } else {
            // getCount includes footer views attached to the list, so the last position counts the
            // footer row while it is attached.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.footer.rootView.isShown()) {
                MsgGameFragment.clearLoadTask(fragment);
                Logger.logDebug("view", "page + 1");
                // page is advanced before loadMessages, which must read the new value.
                fragment.page++;
                fragment.loadMessages();
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

}
