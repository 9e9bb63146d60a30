/*
 * Click handler that opens HomeFriendActivity for the user behind a comment, putting the comment's
 * user id in the "userid" extra and starting it from the owning CommentListAdapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.NoticeItem;

final class CommentFriendClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener serves exactly one row item.
     */
    private final NoticeItem comment;

    final CommentListAdapter adapter;

    CommentFriendClickListener(CommentListAdapter adapter, NoticeItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
        intent.putExtra("userid", comment.getUserId());
        adapter.context.startActivity(intent);
    }
}
