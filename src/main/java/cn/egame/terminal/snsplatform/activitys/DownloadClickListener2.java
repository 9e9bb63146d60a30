/*
 * Reports a stats event for a game row's button click, but only while the row's status text reads
 * the download state string.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.ContentItem;
import cn.egame.terminal.snsplatform.util.StatsReporter;

/**
 * 下载按钮点击事件监听器
 */
final class DownloadClickListener2 implements View.OnClickListener {

	/**
	 * The list adapter, whose activity field supplies the string resources.
	 */
	final GameListAdapter activity;

	private final ContentItem gameItem;

	private final ViewHolder viewHolder;

	DownloadClickListener2(GameListAdapter activity, ViewHolder viewHolder, ContentItem contentItem) {
		this.activity = activity;
		this.viewHolder = viewHolder;
		this.gameItem = contentItem;
	}

	@Override
	public final void onClick(View v) {
		String activityStatusOn = activity.activity.getString(R.string.state_download);

		final TextView statusView = viewHolder.statusView;
		final String status = statusView.getText().toString();
		// Compares the displayed text, so clicks in any other state report nothing.
		if (status.equals(activityStatusOn)) {
			final String gameId = gameItem.getGameId();
			final String gameName = gameItem.getGameName();
			final String beh = String.valueOf(50030);
			final String moduleId = String.valueOf(gameItem.getModuleId());

			// Sends the game id, the name, the beh value 50030 and the module id, all as strings.
			StatsReporter.report(gameId, gameName, beh, moduleId);
		}
	}
}
