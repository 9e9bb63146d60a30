/*
 * Click handler that puts the comment list's footer into its loading state and calls
 * resetFooterAndReload. It leaves pageIndex unchanged, so the same page is requested again.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener {

    final SDKGameCommentActivity activity;

    CommentRetryClickListener(SDKGameCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadMoreFooter.showLoading();
        SDKGameCommentActivity.resetFooterAndReload(activity);
    }
}
