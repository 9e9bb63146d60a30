/*
 * Click handler for one game row: it opens the game's download URL only when the row's state label
 * reads the download-state string, and does nothing in any other state.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.Game;
import cn.egame.terminal.snsplatform.log.CommonUtils;

final class GameInstallClickListener implements View.OnClickListener
{
	GameInstallClickListener( final GameListAdapter adapter, final GameViewHolder holder, final Game game )
	{
		this.adapter = adapter;
		this.holder = holder;
		this.game = game;
	}
	
	final GameListAdapter adapter;
	private final GameViewHolder holder;
	private final cn.egame.terminal.snsplatform.model.Game game;
	
	@Override
	public final void onClick( final View v )
	{
		// The match compares the displayed text with the localized resource, so changing either
		// one without the other stops downloads from starting.
		if(holder.stateText.getText().toString().equals(this.adapter.activity.getString(R.string.state_download))){
			CommonUtils.openUrl( game.getDownloadUrl(), game.getName());
		}
	}
}
