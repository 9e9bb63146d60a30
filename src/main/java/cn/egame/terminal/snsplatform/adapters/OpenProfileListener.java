package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.GameSummary;

final class OpenProfileListener implements View.OnClickListener {
	final PeopleListAdapter adapter;
	private final GameSummary item;

	OpenProfileListener(PeopleListAdapter peoplelistadapter,
			GameSummary peopleinfo) {
		this.adapter = peoplelistadapter;
		this.item = peopleinfo;
	}

	@Override
	public final void onClick(View view) {
		// Without a signed-in user the tap does nothing. Unlike the sender listener, gameId (the
		// visitor id) is put without narrowing to int.
		if (SnsApp.getAccessToken() != null) {
			Intent intent = new Intent(adapter.context,
					HomeFriendActivity.class);
			intent.putExtra("userid", item.gameId);
			adapter.context.startActivity(intent);
		}
	}
}
