/*
 * Requests the next "you may like" page when a scroll state change finds the last row in view.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class YouMayLikeScrollListener implements AbsListView.OnScrollListener {

	final SDKGameYouMayLikeActivity activity;

	YouMayLikeScrollListener(SDKGameYouMayLikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logDebug(SDKGameYouMayLikeActivity.class.getSimpleName(), new StringBuilder(String.valueOf(view.getLastVisiblePosition())).append("|").append(view.getCount()).toString());
		// loadFinished, set by the load callback, stops all further paging.
		if (activity.loadFinished) {
			Logger.logDebug("view", "is last page");
			return;
		}
		// Fires when the last visible index equals count minus one, such as 19 of 20, and the
		// footer's root view is not showing. Each match advances page by one before retryLoading.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.footerLoader.rootView.isShown()) {
			Logger.logDebug("view", "page + 1");
			activity.page++;
			SDKGameYouMayLikeActivity.retryLoading(activity);
		}
	}
}
