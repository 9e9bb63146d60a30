/*
 * Requests the next page of the user's games when a scroll-state change finds the last item
 * visible, unless the activity reports that everything is already loaded.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class UserGamesScrollListener implements
		AbsListView.OnScrollListener {

	final SDKGameUserGamesActivity activity;
	
	UserGamesScrollListener(SDKGameUserGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logDebug("SDKGameUserGamesActivity", view.getLastVisiblePosition() + "|" + view.getCount());
		if (activity.loadedAll) {
			Logger.logDebug( "view", "is last page");
		} else if (view.getLastVisiblePosition() == view.getCount() -1) {
			// While the footer's root view is shown, no further page is requested.
			if (!activity.loadMoreFooter.rootView.isShown()) {
				Logger.logDebug( "view", "page + 1");
				// The page number is incremented before reloadGames is called.
				activity.page += 1;
				SDKGameUserGamesActivity.reloadGames(activity);
			}
		}
	}

}
