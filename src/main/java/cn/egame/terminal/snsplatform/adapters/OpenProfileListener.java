package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.PeopleInfo;

final class OpenProfileListener implements View.OnClickListener {
	final PeopleListAdapter adapter;
	private final PeopleInfo item;

	OpenProfileListener(PeopleListAdapter peoplelistadapter,
			PeopleInfo peopleinfo) {
		this.adapter = peoplelistadapter;
		this.item = peopleinfo;
	}

	@Override
	public final void onClick(View view) {
		// Without a signed-in user the tap does nothing. Unlike the sender listener, userId is put
		// without narrowing to int.
		if (SnsApp.getCurrentUser() != null) {
			Intent intent = new Intent(adapter.context,
					HomeFriendActivity.class);
			intent.putExtra("userid", item.userId);
			adapter.context.startActivity(intent);
		}
	}
}
