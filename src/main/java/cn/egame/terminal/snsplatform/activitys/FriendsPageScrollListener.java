/*
 * Drives paging for the friends list. On each scroll-state change, it increments the page number
 * and loads that page when the last row is visible and the footer is not shown. It does nothing
 * once loadMore is set.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class FriendsPageScrollListener implements AbsListView.OnScrollListener {
    final FriendsActivity activity;

    FriendsPageScrollListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.logDebug("FriendsActivity", view.getLastVisiblePosition() + "|" + view.getCount());
        // A true loadMore is logged as the last page and stops any further page requests.
        if (this.activity.loadMore) {
            Logger.logDebug("view", "is last page");
            return;
        }
        // Scrolled to the bottom while the footer is hidden: request the next page
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.loadMoreFooter.rootView.isShown()) {
            Logger.logDebug("view", "page + 1");
            this.activity.page = this.activity.page + 1;
            this.activity.loadFriends();
        }
    }
}
