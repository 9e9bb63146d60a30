/*
 * Footer retry handler for the developer games list: it shows the loading state and calls loadMore
 * again without changing page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class GamesRetryClickListener implements View.OnClickListener {
	final SDKGameDevelopGamesActivity activity;

	GamesRetryClickListener(SDKGameDevelopGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.footerLoader.showLoading();
		SDKGameDevelopGamesActivity.loadMore(this.activity);
	}
}
