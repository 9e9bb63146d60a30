/*
 * Click handler for a comment avatar: it starts HomeFriendActivity with the item's user id under
 * the extra key "userid". The adapter's context is used both to build the Intent and to launch it.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.NoticeItem;

final class CommentClickListener implements View.OnClickListener
{

    final CommentAdapter adapter;

	private final NoticeItem item;
    
	CommentClickListener(CommentAdapter adapter,NoticeItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
		intent.putExtra("userid",item.getUserId());
		adapter.context.startActivity(intent);
	}
}
