/*
 * Pages the visitors list when the scroll state changes; onScroll does nothing. It logs the last
 * visible position and the row count. Once lastPage is set, no more requests are made.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class VisitorsScrollListener implements AbsListView.OnScrollListener {
	final VisitorsActivity activity;

	VisitorsScrollListener(VisitorsActivity visitorsactivity) {
		activity = visitorsactivity;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		Logger.logDebug("VisitorsActivity", (new StringBuilder())
				.append(abslistview.getLastVisiblePosition()).append("|")
				.append(abslistview.getCount()).toString());
		// lastPage stops further paging once the last page has loaded.
		if (activity.lastPage) {
			Logger.logDebug("view", "is last page");
		} else if (abslistview.getLastVisiblePosition() == -1 + abslistview
				.getCount() && !activity.footerView.rootView.isShown()) {
			Logger.logDebug("view", "page + 1");
			activity.page = 1 + activity.page;
			VisitorsActivity.reloadFromFooter(activity);
		}
	}
}
