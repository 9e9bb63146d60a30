package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.ContentItem;

final class GameItemClickListener implements android.view.View.OnClickListener
{
	private final ContentItem info;
	final GameListAdapter adapter;
	/**
	 * Opens the game's details page with its id as the "gid" extra.
	 */
	GameItemClickListener(GameListAdapter adapter, ContentItem paramContentItem) {
		this.adapter = adapter;
		info = paramContentItem;
	}
	@Override
	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent(adapter.activity, SDKGameDetailsActivity.class);
		localIntent.putExtra("gid", info.getGameId());
		adapter.activity.startActivity(localIntent);
	}
}
