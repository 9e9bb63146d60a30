/*
 * Drives paging for SDKGameDynamicActivity. When scrolling changes state with the last item
 * visible, the footer not shown and reachedEnd false, it advances page and calls loadMore.
 * onScroll is left empty, so the checks run only on scroll state changes.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class DynamicScrollListener implements AbsListView.OnScrollListener {
    final SDKGameDynamicActivity activity;

    DynamicScrollListener(SDKGameDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // reachedEnd true means no more pages, so scrolling only logs.
        if (this.activity.reachedEnd) {
            Logger.logDebug("view", "is last page");
        }
        else {
            // A shown footer blocks a second request. With 20 items, the last visible position
            // must be 19 for paging to go on.
            if ((view.getLastVisiblePosition() != view.getCount() - 1) || (this.activity.footerLoader.rootView.isShown())) {
                return;
            }
            // firstPageOnly is cleared, then page is raised before loadMore reads it.
            this.activity.firstPageOnly = false;
            Logger.logDebug("view", "page + 1");
            this.activity.page = this.activity.page + 1;
            SDKGameDynamicActivity.loadMore(this.activity);
        }
    }
}
