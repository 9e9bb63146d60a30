/*
 * Scroll listener that loads the next page when the scroll state changes at the list's end.
 * onScroll does nothing, and onScrollStateChanged only logs once dataLoaded is set.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class RecommendScrollListener implements AbsListView.OnScrollListener
{
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        Logger.logDebug("SDKGameRecommendActivity", view.getLastVisiblePosition() + "|" + view.getCount());
        if (activity.dataLoaded)
        {
            Logger.logDebug("view", "is last page");

        }
        else
        {

            // 滚动到底部且底部视图未显示时加载下一页
            if (view.getLastVisiblePosition() == (view.getCount() - 1))
            {
                if (!activity.footerLoader.rootView.isShown())
                {
                    Logger.logDebug("view", "page + 1");
                    activity.page = activity.page + 1;
                    activity.loadMore();
                }
            }
        }

    }

    final SDKGameRecommendActivity activity;

    RecommendScrollListener(SDKGameRecommendActivity activity) {
		this.activity = activity;
    }
}
