package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.model.NoticeItem;

/**
 * Opens the commenter's page with getUserId as "userid".
 */
final class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    CommentItemClickListener(CommentAdapter paramCommentAdapter, NoticeItem paramDynamic) {
        this.owner = paramCommentAdapter;
        this.comment = paramDynamic;
    }

    private final NoticeItem comment;

    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.owner.activity, HomeFriendActivity.class);
        localIntent.putExtra("userid", this.comment.getUserId());
        this.owner.activity.startActivity(localIntent);
    }
}
