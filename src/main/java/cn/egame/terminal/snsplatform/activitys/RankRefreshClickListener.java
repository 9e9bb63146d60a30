/*
 * Refresh button handler for a rank fragment. It puts the fragment's footer into its loading
 * state, then reloads the rank list through the fragment's static reload method.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class RankRefreshClickListener implements View.OnClickListener {
	final BaseSdkGameRankFragment fragment;

	RankRefreshClickListener(BaseSdkGameRankFragment basesdkgamerankfragment) {
		fragment = basesdkgamerankfragment;
	}

	public final void onClick(View view) {
		fragment.footerView.showLoading();
		BaseSdkGameRankFragment.reloadRankList(fragment);
	}
}
