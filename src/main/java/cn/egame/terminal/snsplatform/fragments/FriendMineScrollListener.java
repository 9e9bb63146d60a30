/*
 * Loads the next page of the user's friends when scrolling changes state at the bottom of the
 * list. Nothing happens while fragment.loading is set. Otherwise, if the last visible position is
 * the list's final row and the footer is not on screen, page is incremented before loadMore is
 * called.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class FriendMineScrollListener implements AbsListView.OnScrollListener {
    final FriendMineFragment fragment;

    FriendMineScrollListener(FriendMineFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.logDebug("FriendsActivity", view.getLastVisiblePosition() + "|" + view.getCount());

        if (fragment.loading) {
            Logger.logDebug("view", "is last page");
            return;
        }

        if (view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.footer.rootView.isShown()) {
            Logger.logDebug("view", "page + 1");
            fragment.page++;
            FriendMineFragment.loadMore(fragment);
        }
    }
}
