/*
 * Opens HomeFriendActivity for the user behind a feed entry. It passes the ChatMessage's user id
 * as the "userid" extra and starts the activity from the adapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.ChatMessage;

final class DynamicClickListener implements View.OnClickListener
{

	final DynamicAdapter adapter;
	private final ChatMessage item;

	DynamicClickListener(DynamicAdapter adapter, ChatMessage item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context,HomeFriendActivity.class);
		intent.putExtra("userid",item.getUserId());
		adapter.context.startActivity(intent);
	}

}
