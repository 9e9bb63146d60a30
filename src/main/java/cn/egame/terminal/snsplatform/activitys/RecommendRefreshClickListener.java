/*
 * Retry click for the recommend list: it puts the footer back into its loading state, then asks
 * the activity to load the next page again.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

/**
 * 重新加载列表
 * 
 */
final class RecommendRefreshClickListener implements View.OnClickListener
{
	RecommendRefreshClickListener( final SDKGameRecommendActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGameRecommendActivity activity;
	
	@Override
	public final void onClick( final View v )
	{
		activity.footerLoader.showLoading();
		activity.loadMore();
	}
}
