/*
 * Loads the next page of the screenshot list in SdkGameScreenshotActivity when the scroll state
 * changes at the end of the list.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class ScreenshotScrollListener implements AbsListView.OnScrollListener {
    final SdkGameScreenshotActivity activity;

    ScreenshotScrollListener(SdkGameScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.logDebug("SdkGameScreenshotActivity", view.getLastVisiblePosition() + "|" + view.getCount());
        // Once noMoreData is set, no further page is requested.
        if (activity.noMoreData) {
            Logger.logDebug("view", "is last page");
            return;
        } else if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.footer.rootView.isShown()
                && !activity.footer.rootView.isShown()) {
            // Reached only when the last item is visible and the footer is not shown; page is
            // incremented just before loadNextPage is called.
            Logger.logDebug("view", "page + 1");
            activity.page = activity.page + 1;
            activity.loadNextPage();
        }
    }
}
