/*
 * Reload button handler that switches the footer to its loading state and then calls reloadGames
 * on the user-games activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class UserGamesRefreshClickListener implements
		View.OnClickListener {
	
	final SDKGameUserGamesActivity activity;

	UserGamesRefreshClickListener(SDKGameUserGamesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.loadMoreFooter.showLoading();
		SDKGameUserGamesActivity.reloadGames(activity);
	}

}
