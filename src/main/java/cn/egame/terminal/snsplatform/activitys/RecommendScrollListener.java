package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.util.Log2;

final class RecommendScrollListener implements AbsListView.OnScrollListener
{
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * Acts on scroll-state changes only, never in onScroll.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        Log2.debug("SDKGameRecommendActivity", view.getLastVisiblePosition() + "|" + view.getCount());
        if (activity.isLastPage)
        {
            Log2.debug("view", "is last page");

        }
        else
        {

            // 滚动到底部且底部视图未显示时加载下一页
            if (view.getLastVisiblePosition() == (view.getCount() - 1))
            {
                // A visible footer skips the request, so repeated scroll events do not load again.
                if (!activity.footer.view.isShown())
                {
                    Log2.debug("view", "page + 1");
                    activity.page = activity.page + 1;
                    SDKGameRecommendActivity.access$1000(activity);
                }
            }
        }

    }

    final SDKGameRecommendActivity activity;

    RecommendScrollListener(SDKGameRecommendActivity activity) {
		this.activity = activity;
    }
}
