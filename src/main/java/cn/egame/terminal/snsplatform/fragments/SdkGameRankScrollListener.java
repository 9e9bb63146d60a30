/*
 * Loads the next rank page when scrolling settles on the last row. Once hasLoaded is set it only
 * logs. Otherwise, if the last position is visible and the footer is not shown, it increments page
 * and calls loadList.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class SdkGameRankScrollListener implements AbsListView.OnScrollListener {
    final SdkGameRankBaseFragment fragment;

    SdkGameRankScrollListener(SdkGameRankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Logs on every scroll-state change, for example "19|20" for the last visible position and
        // the count.
        Logger.logDebug("BaseSdkGameRankFragment", view.getLastVisiblePosition() + "|" + view.getCount());
        if (fragment.hasLoaded) {
            Logger.logDebug("view", "is last page");
        } else {
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.footer.rootView.isShown()) {
                Logger.logDebug("view", "page + 1");
                ++fragment.page;
                fragment.loadList();
            }
        }
        
    }

}
