/*
 * Footer retry listener: shows the loading state and calls loadMore with page left unchanged; only
 * RecommendScrollListener advances the page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class RecommendRefreshListener implements android.view.View.OnClickListener {
		final SDKGameRecommendActivity activity;
		RecommendRefreshListener(SDKGameRecommendActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.footerLoader.showLoading();
			
			activity.loadMore();
		}
		
}
