/*
 * Click handler on a system message avatar that starts HomeFriendActivity for the record's sender,
 * from the owning SysMessageAdapter's activity.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.BaseRecord;

final class OpenFriendProfileListener implements View.OnClickListener {
	final SysMessageAdapter adapter;
	private final BaseRecord item;

	OpenFriendProfileListener(SysMessageAdapter sysmessageadapter, BaseRecord sysmessage) {
		this.adapter = sysmessageadapter;
		this.item = sysmessage;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity, HomeFriendActivity.class);
		// userId is cast to int, so the "userid" extra is stored as an int.
		intent.putExtra("userid", (int) item.userId);
		adapter.activity.startActivity(intent);
	}
}
