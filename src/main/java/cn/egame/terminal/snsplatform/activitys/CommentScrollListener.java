/*
 * Loads the next comment page when a scroll stops with the last row of the list in view.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

final class CommentScrollListener implements AbsListView.OnScrollListener {

    final SDKGameCommentActivity activity;

    CommentScrollListener(SDKGameCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // This runs only while more pages remain and the footer is not visible on screen. Setting
        // refreshing to false makes CommentLoadCallback append the page, and pageIndex goes up by
        // one, for example from 2 to 3.
        if (!activity.noMoreData && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && !activity.loadMoreFooter.rootView.isShown()) {
            activity.refreshing = false;
            activity.pageIndex++;
            SDKGameCommentActivity.resetFooterAndReload(activity);
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
