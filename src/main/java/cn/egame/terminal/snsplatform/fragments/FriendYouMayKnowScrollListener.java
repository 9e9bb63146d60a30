/*
 * Pages the recommendation list when the scroll state changes. If the fragment is not loading, the
 * last visible position is the final row and the footer is not shown, page is advanced before
 * loadMore is called. Unlike the friend list listener, it logs only when it actually loads.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class FriendYouMayKnowScrollListener implements AbsListView.OnScrollListener {
    final FriendYouMayKnowFragment fragment;

    FriendYouMayKnowScrollListener(FriendYouMayKnowFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.loading && view.getLastVisiblePosition() == view.getCount() - 1
                && !fragment.footer.rootView.isShown()) {
            Logger.logDebug("view", "page + 1");
            fragment.page++;
            FriendYouMayKnowFragment.loadMore(fragment);
        }
    }
}
