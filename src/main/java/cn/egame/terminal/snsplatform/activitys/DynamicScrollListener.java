package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class DynamicScrollListener implements AbsListView.OnScrollListener {
    final SDKGameDynamicActivity activity;

    DynamicScrollListener(SDKGameDynamicActivity paramSDKGameDynamicActivity) {
        this.activity = paramSDKGameDynamicActivity;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // dataLoaded true means no more pages, so scrolling only logs.
        if (this.activity.dataLoaded) {
            Logger.logDebug("view", "is last page");
        }
        else {
            // The next page loads only when the last item is visible and the footer view is not on
            // screen.
            if ((paramAbsListView.getLastVisiblePosition() != paramAbsListView.getCount() - 1) || (this.activity.footerLoader.view.isShown())) {
                return;
            }
            // refreshing is cleared, then page is raised before loadPage reads it.
            this.activity.refreshing = false;
            Logger.logDebug("view", "page + 1");
            this.activity.page = this.activity.page + 1;
            SDKGameDynamicActivity.loadPage(this.activity);
        }
    }
}
