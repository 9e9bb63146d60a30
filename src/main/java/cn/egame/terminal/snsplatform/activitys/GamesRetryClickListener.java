package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

/**
 * Clears the footer's error state, then requests the same page again. page is not changed.
 */
final class GamesRetryClickListener implements View.OnClickListener {
	final SDKGameDevelopGamesActivity activity;

	GamesRetryClickListener(SDKGameDevelopGamesActivity paramSDKGameDevelopGamesActivity) {
		this.activity = paramSDKGameDevelopGamesActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.footerLoader.showLoading();
		SDKGameDevelopGamesActivity.loadMore(this.activity);
	}
}
