/*
 * Click handler for a comment avatar: it starts HomeFriendActivity from the adapter's owning
 * activity and passes the comment's getUserId() as the "userid" extra, so the commenter's home
 * page opens.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.NoticeItem;

final class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    CommentItemClickListener(CommentAdapter owner, NoticeItem comment) {
        this.owner = owner;
        this.comment = comment;
    }

    private final NoticeItem comment;

    public final void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, HomeFriendActivity.class);
        intent.putExtra("userid", this.comment.getUserId());
        this.owner.activity.startActivity(intent);
    }
}
