/*
 * Opens SDKGameDetailsActivity for the row's game, putting its game id under "gid" and starting it
 * from the adapter's activity; GameListAdapter attaches a new one to each bound row.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.GameInfo;

final class GameItemClickListener implements android.view.View.OnClickListener
{
	private final GameInfo info;
	final GameListAdapter adapter;
	GameItemClickListener(GameListAdapter adapter, GameInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(adapter.activity, SDKGameDetailsActivity.class);
		intent.putExtra("gid", info.getGameId());
		adapter.activity.startActivity(intent);
	}
}
