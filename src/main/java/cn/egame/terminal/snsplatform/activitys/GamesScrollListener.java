package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class GamesScrollListener implements AbsListView.OnScrollListener
{
	final SDKGameDevelopGamesActivity activity;

	GamesScrollListener(SDKGameDevelopGamesActivity paramSDKGameDevelopGamesActivity) {
		this.activity = paramSDKGameDevelopGamesActivity;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		// Debug log of the last visible position and the item count.
		Logger.logDebug("SDKGameDevelopGamesActivity", paramAbsListView.getLastVisiblePosition() + "|" + paramAbsListView.getCount());
		// reachedEnd means no more pages, so scrolling only logs.
		if (this.activity.reachedEnd)
		{
			Logger.logDebug("view", "is last page");
		} else {
			// A page is requested only when the last item is visible and the footer view is not on
			// screen.
			if ((paramAbsListView.getLastVisiblePosition() != paramAbsListView.getCount() - 1) || (this.activity.footerLoader.rootView.isShown()))
				return;
			Logger.logDebug("view", "page + 1");
			// page is raised before loadMore, so the load reads the new page.
			this.activity.page = this.activity.page + 1;
			SDKGameDevelopGamesActivity.loadMore(this.activity);
		}
	}
}
