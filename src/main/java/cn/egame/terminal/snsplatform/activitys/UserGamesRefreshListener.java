/*
 * Retry click for the user's game list: it shows the footer's loading state, then calls
 * reloadGames on the activity to fetch the games again.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class UserGamesRefreshListener implements View.OnClickListener
{
	UserGamesRefreshListener( final SDKGameUserGamesActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGameUserGamesActivity activity;
	
	@Override
	public final void onClick( final View v )
	{
		activity.loadMoreFooter.showLoading();
		SDKGameUserGamesActivity.reloadGames( activity );
	}
}
