/*
 * Click handler on a dynamic row's avatar that starts HomeFriendActivity from the owning
 * DynamicListAdapter's activity. It passes the item's getUId value as the "userid" extra.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.MessageItem;

final class OpenDynamicAuthorListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	private final MessageItem item;

	OpenDynamicAuthorListener(DynamicListAdapter dynamiclistadapter,
			MessageItem dynamicinfo) {
		this.adapter = dynamiclistadapter;
		this.item = dynamicinfo;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity, HomeFriendActivity.class);
		intent.putExtra("userid", item.getUId());
		adapter.activity.startActivity(intent);
	}
}
