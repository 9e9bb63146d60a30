/*
 * Click handler that starts SDKGameDetailsActivity from the owning PeopleListAdapter's context. It
 * passes the GameSummary's versionCode as the "gid" extra.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.GameSummary;

final class OpenGameDetailsListener implements View.OnClickListener {
	final PeopleListAdapter adapter;
	private final GameSummary item;

	OpenGameDetailsListener(PeopleListAdapter peoplelistadapter,
			GameSummary peopleinfo) {
		this.adapter = peoplelistadapter;
		this.item = peopleinfo;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, SDKGameDetailsActivity.class);
		intent.putExtra("gid", item.versionCode);
		adapter.context.startActivity(intent);
	}
}
