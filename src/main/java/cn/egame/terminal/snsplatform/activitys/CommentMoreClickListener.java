/*
 * The "load more" footer switches to its loading state, then asks SDKGameCommentActivity to reset
 * the footer and reload the comments.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class CommentMoreClickListener implements View.OnClickListener {

    final SDKGameCommentActivity activity;

    CommentMoreClickListener(SDKGameCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMoreFooter.showLoading();
        SDKGameCommentActivity.resetFooterAndReload(activity);
    }
}
