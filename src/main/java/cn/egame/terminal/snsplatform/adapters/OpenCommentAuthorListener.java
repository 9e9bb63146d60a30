/*
 * Click handler that starts HomeFriendActivity from the owning CommentListAdapter's context. It
 * passes the NoticeItem's getUserId value as the "userid" extra.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.NoticeItem;

final class OpenCommentAuthorListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final NoticeItem item;

	OpenCommentAuthorListener(
			CommentListAdapter commentlistadapter, NoticeItem commentinfo) {
		this.adapter = commentlistadapter;
		this.item = commentinfo;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
		intent.putExtra("userid", item.getUserId());
		adapter.context.startActivity(intent);
	}
}
