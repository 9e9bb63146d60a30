/*
 * Loads the next page of the developer games list when scrolling changes state with the last row
 * visible, unless reachedEnd is set or the footer is already shown. Each state change first logs
 * the last visible position and the item count.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class GamesScrollListener implements AbsListView.OnScrollListener
{
	final SDKGameDevelopGamesActivity activity;

	GamesScrollListener(SDKGameDevelopGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logDebug("SDKGameDevelopGamesActivity", view.getLastVisiblePosition() + "|" + view.getCount());
		// reachedEnd means no more pages, so scrolling only logs.
		if (this.activity.reachedEnd)
		{
			Logger.logDebug("view", "is last page");
		} else {
			// With 15 items, the last visible position must be 14; a shown footer also returns
			// early.
			if ((view.getLastVisiblePosition() != view.getCount() - 1) || (this.activity.footerLoader.rootView.isShown()))
				return;
			Logger.logDebug("view", "page + 1");
			// page is raised before loadMore, so the load reads the new page.
			this.activity.page = this.activity.page + 1;
			SDKGameDevelopGamesActivity.loadMore(this.activity);
		}
	}
}
